/*
 * Supplies one fling velocity limit from a ViewConfiguration on each get, boxed as an Integer.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int type;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int i) {
        this.type = i;
        this.configuration = viewConfiguration;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        // Type 0 yields the scaled maximum fling velocity and any other type the scaled minimum,
        // both in pixels per second for the display density, read fresh on each call.
        switch (this.type) {
            case 0:
                return Integer.valueOf(this.configuration.getScaledMaximumFlingVelocity());
            default:
                return Integer.valueOf(this.configuration.getScaledMinimumFlingVelocity());
        }
    }
}
