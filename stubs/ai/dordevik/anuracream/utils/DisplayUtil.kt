// Stand-in for the rPPG SDK's DisplayUtil (ai.dordevik.anuracream; proprietary, not available): screen brightness and
// keep-screen-on for the measurement screen.
package ai.dordevik.anuracream.utils

import android.app.Activity
import android.view.WindowManager

object DisplayUtil {
    /** Brighter screen (lights the face) and the screen kept on. */
    @JvmStatic
    fun increaseScreenBrightness(activity: Activity) = set(activity, 0.8f, true)

    @JvmStatic
    fun maximizeScreenBrightness(activity: Activity) =
        set(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, true)

    /** Back to the user's brightness; the screen may turn off again. */
    @JvmStatic
    fun resumeScreenBrightness(activity: Activity) =
        set(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, false)

    private fun set(activity: Activity, brightness: Float, keepOn: Boolean) {
        val window = activity.window ?: return
        window.attributes = window.attributes.apply { screenBrightness = brightness }
        if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
