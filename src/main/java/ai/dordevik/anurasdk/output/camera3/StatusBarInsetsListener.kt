/*
 * Sets the height of the activity's rotateMatrix view to the top system-bar inset each time insets
 * are applied, and returns the insets unchanged.
 */
package ai.dordevik.anurasdk.output.camera3

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity

class StatusBarInsetsListener(val activity: CameraFoodRecordActivity) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        CameraFoodRecordActivity.DEFAULT_VALUE

        // systemBars() combines the status, navigation and caption bars, and only the top edge is
        // used.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Sizes the top placeholder view to the system bar inset
        activity.binding!!.rotateMatrix.layoutParams.height = insets.top
        return windowInsets
    }
}
