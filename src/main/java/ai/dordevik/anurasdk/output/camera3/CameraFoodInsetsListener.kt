/*
 * Each time window insets are applied, sets the height of the status-bar placeholder view in
 * CameraFoodActivity to the top system-bar inset, then returns the insets unchanged.
 */
package ai.dordevik.anurasdk.output.camera3

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity

class CameraFoodInsetsListener(
    val activity: CameraFoodActivity
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.binding!!.statusBar.layoutParams.height = systemBars.top // 设置顶部高度为状态栏高度
        return insets
    }
}
