/*
 * Serves as a result callback for CameraActivity, with the type code deciding how the untyped
 * result is read. Type 0 expects a Boolean upload state, type 1 expects a Boolean network error,
 * and any other type expects a CameraFoodRecognizeModule. Each handler returns early if the
 * activity is finishing or destroyed, so late results never touch a closing screen. Failures hide
 * the loading layout and show a ConfirmDialog, and the dialog's dismiss listener does the reset
 * through CameraResetListener. A successful recognition goes back to INIT and opens
 * CameraFoodActivity.
 */
package ai.dordevik.anurasdk.output.camera3

import android.content.Intent
import android.view.View

import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity

import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.camera2.serverJson

// ===== Callback 类 =====

/**
 * 相机回调
 */
class CameraCallback(
    private val type: Int,
    private val activity: CameraActivity
) : (Any?) -> Unit {

    /**
     * The result must match the type: a null or mismatched value makes the cast throw.
     */
    override fun invoke(result: Any?) {
        when (type) {
            0 -> handleUploadStateChanged(result as Boolean)
            1 -> handleNetworkError(result as Boolean)
            else -> handleRecognizeSuccess(result as CameraFoodRecognizeModule)
        }
    }

    private fun handleUploadStateChanged(isUploading: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (isUploading) {
            activity.finish()
        }
    }

    private fun handleNetworkError(hasError: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (hasError) {
            activity.binding!!.loadingLayout.visibility = View.GONE
            // 显示网络异常提示
            ConfirmDialog(activity, 1).apply {
                setTitle(R.string.dialog_hint)
                setMessage(R.string.dialog_net_error)
                setPositiveButton(R.string.dialog_confirm, AppClickListener(1))
                show()
                // The reset happens on dismiss, not in the button listener, because
                // AppClickListener types 0 and 1 do nothing.
                setOnDismissListener(CameraResetListener(activity, 0))
            }
        }
    }

    private fun handleRecognizeSuccess(module: CameraFoodRecognizeModule) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Both a null food list and an empty one fall through to the failure dialog.
        if (!module.foodList.isNullOrEmpty()) {
            // 识别成功，重置状态并跳转
            activity.state = CaptureState.INIT
            activity.updateViewsForState()
            // The caller's extra is passed on unchanged, and it is null if it was never set.
            val key = activity.intent.getStringExtra("key_from_food_type")
            val intent = Intent(activity, CameraFoodActivity::class.java).apply {
                putExtra("key_food_data", serverJson.encodeToString(CameraFoodRecognizeModule.serializer(), module))
                putExtra("key_from_food_type", key)
            }
            activity.startActivity(intent)
        } else {
            activity.binding!!.loadingLayout.visibility = View.GONE
            // 显示识别失败提示
            ConfirmDialog(activity, 1).apply {
                setTitle(R.string.dialog_hint)
                setMessage(R.string.dialog_food_empty_hint)
                setPositiveButton(R.string.dialog_confirm, AppClickListener(0))
                show()
                setOnDismissListener(CameraResetListener(activity, 1))
            }
        }
    }
}
