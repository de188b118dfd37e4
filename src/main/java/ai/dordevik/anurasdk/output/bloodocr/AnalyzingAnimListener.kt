/*
 * When the scan animation ends, hides the animated view, shows an analyzing bottom sheet and runs
 * the OCR request for requestType on the IO dispatcher in the fragment's view lifecycle scope.
 * Back on the main thread it dismisses the sheet, then opens the fragment's edit sheet for status
 * 0 or shows a toast otherwise. The running job is kept in the fragment's captureJob and cleared
 * when it ends, fails or is cancelled.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.midator.pulse.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers as g0
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.responses.BloodOcrRequestLambda
import ai.dordevik.anurasdk.output.responses.BloodOcrResult

/** 扫描动画结束监听 */
class AnalyzingAnimListener(
    private val animatedView: View,
    private val fragment: BloodScanFragment,
    private val requestType: String
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        animatedView.visibility = View.INVISIBLE
        val f = fragment
        // The fragment's view may be gone by the time the animation ends; then nothing is shown or
        // requested.
        if (f.view == null || f.binding == null) return
        val onCancel = CaptureFailureCallback(f, 0)
        // Without a context no sheet is built, but the request still runs; later calls use sheet?.
        // for that case.
        val sheet: BottomSheetDialog? = if (f.context == null) null else {
            val d = BottomSheetDialog(f.requireContext(), R.style.BottomSheetDialogTheme)
            val v = f.layoutInflater.inflate(R.layout.layout_blood_ocr_analyzing_bottom_sheet, null)
            d.setContentView(v)
            v.findViewById<View>(R.id.close).setOnClickListener(ClickHandler(2, onCancel, d))
            d.setOnDismissListener(SheetDismissListener(f, 1))
            // A dim amount of 0 leaves the content behind the sheet undimmed.
            d.window?.setDimAmount(0f)
            d.show(); d
        }
        // The sheet goes with the view, without the dismiss listener's preview reset.
        if (sheet != null) f.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) { sheet.setOnDismissListener(null); sheet.dismiss() }
        })
        // Launched in the view lifecycle scope, so the request is cancelled when the fragment's
        // view is destroyed.
        f.captureJob = f.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp: BloodOcrResult = withContext(g0.IO) {
                    BloodOcrRequestLambda(requestType).run()
                }
                withContext(g0.Main) {
                    // Status 0 is the success path: pendingPermission is set and the result goes
                    // to the edit sheet.
                    if (resp.status == 0) f.pendingPermission = true
                    sheet?.dismiss()

                    val status = resp.status
                    if (status == 0) {
                        f.showEditSheet(resp)
                    } else {
                        val type = resp.type
                        val num1 = resp.num1
                        val num2 = resp.num2
                        // For a non-zero status such as 3, the toast reads 识别失败(status=3).
                        val msg = when {
                            status == 0 && type == "xueya" ->
                                "血压: 低压${BloodScanFragment.formatValue(num1)} 高压${BloodScanFragment.formatValue(num2)}"
                            status == 0 && type == "xuetang" ->
                                "血糖: ${BloodScanFragment.formatValue(num1)}"
                            status == 0 ->
                                "type=$type num1=$num1 num2=$num2"
                            else ->
                                "识别失败(status=$status)"
                        }
                        Toast.makeText(f.requireContext(), msg, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch below does not report it as a failed
                // request.
                throw e
            } catch (e: Exception) {
                withContext(g0.Main) {
                    sheet?.dismiss()
                    Toast.makeText(f.requireContext(), f.getString(R.string.blood_ocr_request_failed), Toast.LENGTH_LONG).show()
                }
            } finally {
                f.captureJob = null
            }
        }
    }
}
