/*
 * Handles taps on the camera preview: draws the focus box around the tap, schedules its fade, and
 * asks the camera to focus and meter at that point.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import kotlin.ranges.coerceIn

/** 点击对焦监听器 */
class TapFocusListener(
    private val previewView: PreviewView,
    private val fragment: BloodScanFragment
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Claiming the down event keeps the detector tracking the gesture, so the tap is reported.
     */
    override fun onDown(event: MotionEvent): Boolean = true

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        val x = event.x; val y = event.y
        if (previewView.width > 0 && previewView.height > 0) {
            fragment.mainHandler.apply {
                // Drops every pending callback on mainHandler, including an earlier tap's fade, so
                // the new box stays for the full 600 ms.
                removeCallbacksAndMessages(null)
                val size = 60 * fragment.resources.displayMetrics.density
                // The box is 60 dp wide. At density 2 that is 120 px, so a tap at x=30 gives
                // 30-60=-30, which is clamped to 0.
                val left = (x - size / 2).coerceIn(0f, previewView.width - size)
                val top = (y - size / 2).coerceIn(0f, previewView.height - size)
                fragment.binding!!.focusIndicator.translationX = left
                fragment.binding!!.focusIndicator.translationY = top
                fragment.binding!!.focusIndicator.alpha = 1f
                postDelayed(PreviewFadeTask(fragment, 0), 600L)
            }
            fragment.camera?.let { c ->
                try {
                    val action = FocusMeteringAction.Builder(previewView.meteringPointFactory.createPoint(x, y)).build()
                    c.cameraControl.startFocusAndMetering(action)
                } catch (e: Exception) {}
            }
        }
        return true
    }
}
