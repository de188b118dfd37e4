/*
 * Static wrappers that set system bar appearance flags through a WindowInsetsController and fill
 * in per-type insets and visibility on a WindowInsets.Builder.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        // i is a WindowInsets.Type bitmask, so one call can set the same insets for several bar
        // types at once.
        builder.setInsets(i, insets);
    }

    public static void setVisible(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 with value 0 clears only the light status bars flag.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setInsetsIgnoringVisibility(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static void setLightSystemBars(WindowInsetsController windowInsetsController) {
        // Bit 16 is the light navigation bars flag; with both mask and value at 16, it is set and
        // other flags are left alone.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Clears only that bit 16 flag, leaving the status bar appearance as it was.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
