/*
 * Applies values observed by the blood oxygen measure screen to its views, with the handling fixed
 * by kind at construction. Kinds 0 and 1 cast the value to an Int margin or a String. Other kinds
 * expect a CameraState, with null or unlisted states showing the guide. Those states drive the
 * fragment's progressAnimator, navigation and failure bottom sheet. The fragment owns
 * progressAnimator and bottomSheetDialog, and this callback reads and replaces them.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import ai.dordevik.anurasdk.output.state.CameraState
import ai.dordevik.anurasdk.output.listeners.ClickHandler

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.midator.pulse.R
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

// kind 0 sets the top margin, kind 1 the status text, any other kind reacts to a measure state.
class MeasureStateCallback(
    val fragment: BloodOxygenMeasureFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The edited params are assigned back to the view so that it lays out again with the
            // new top margin.
            0 -> ((fragment.binding.topImage as ImageView).layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = p1 as Int
            }.let { (fragment.binding.topImage as ImageView).layoutParams = it }
            1 -> (fragment.binding.statusText as TextView).text = p1 as String
            else -> {
                val f = fragment
                when (p1 as CameraState?) {
                    CameraState.MEASURING -> {
                        (f.binding.resultLayout as ConstraintLayout).visibility = View.VISIBLE
                        (f.binding.titleText as AppCompatTextView).text = f.getString(R.string.blood_oxygen_measure_tips)
                        com.bumptech.glide.Glide.with(f).asGif().load(R.drawable.pluse_measure_logo).into(f.binding.animationImage as ImageView)
                        // A paused animator resumes from where it stopped. An animator is started
                        // from the beginning only if it is neither paused nor running.
                        if (f.progressAnimator.isPaused) f.progressAnimator.resume() else if (!f.progressAnimator.isRunning) f.progressAnimator.start()
                    }
                    // Pausing rather than cancelling keeps the progress reached so far, so
                    // MEASURING can resume it.
                    CameraState.PAUSED -> {
                        f.showGuide()
                        if (f.progressAnimator.isRunning) f.progressAnimator.pause()
                    }
                    // The measure screen is popped inclusively, so going back from the analyzing
                    // screen does not return to measuring.
                    CameraState.COMPLETED -> f.findNavController().navigate(
                        R.id.blood_oxygen_analyzing_fragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.blood_oxygen_measure_fragment, true, false).build()
                    )
                    CameraState.FAILED -> {
                        (f.binding.resultLayout as ConstraintLayout).visibility = View.GONE
                        (f.binding.titleText as AppCompatTextView).text = f.getString(R.string.blood_oxygen_measure_failed)
                        // A new sheet is built only when none is showing, so repeated FAILED
                        // states do not stack dialogs.
                        if (f.bottomSheetDialog == null || f.bottomSheetDialog?.isShowing != true) {
                            val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                                f.requireContext(), R.style.BottomSheetDialogTheme
                            )
                            val view = f.layoutInflater.inflate(R.layout.layout_blood_oxygen_measure_failed_bottom_sheet, null)
                            dialog.setContentView(view)
                            // The sheet cannot be dismissed by touch or back. It is left through
                            // the retry button, whose handler receives both the dialog and the
                            // fragment.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            view.findViewById<View>(R.id.btn_retry).setOnClickListener(ClickHandler(1, dialog, f))
                            f.bottomSheetDialog = dialog
                            dialog.show()
                        }
                    }
                    else -> f.showGuide()
                }
            }
        }
    }
}
