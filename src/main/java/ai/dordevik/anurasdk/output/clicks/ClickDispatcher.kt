/*
 * Routes a click to one of many screen actions chosen by the integer given at construction, with
 * the second constructor value cast to whatever that action needs. Each branch does one of these:
 * forwards the click and view to a static onViewClicked handler, closes a screen through finish()
 * or the host activity's back dispatcher, navigates, focuses a text field, or opens a confirmation
 * dialog. The code that creates the listener sets the pairing of type and target, and nothing
 * checks it until onClick runs, so a mismatch only shows up as a cast failure on the click itself.
 */
package ai.dordevik.anurasdk.output.clicks

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.frontmeasure.RealFrontCameraMeasureFragment
import ai.dordevik.anurasdk.output.measure.MeasureClickDispatcher
import ai.dordevik.anurasdk.output.camera2.FoodLayoutUtils
import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.dialog.HealthTipsDialog
import ai.dordevik.anurasdk.output.dialog4.CancelDialog
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.guide.GuidePageOneFragment

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.template.SubDefaultCancelRenewalDialog
import com.base.subscribe.widget.multiadapter.MultiViewHolder
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.exercise.area.fragment.ExerciseAreaDetailFragment
import com.midator.pulse.feature.guide.ui.activity.GuideActivity
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodOxygenHistoryFragment
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureHistoryFragment
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarHistoryFragment
import com.midator.pulse.feature.measure.capture.ui.fragment.HeartRateHistoryFragment
import com.midator.pulse.feature.notice.ui.activity.MsgDetailActivity
import com.midator.pulse.feature.settings.ui.activity.AIAlgorithmActivity
import com.midator.pulse.feature.web.ui.activity.WebViewActivity
import com.tools.pay.PayDialogHelper
import com.tools.pay.PayController
import com.tools.pay.platform.PayWebActivity
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity

// One click listener for many screens; [type] selects the action run on [target].
class ClickDispatcher(@JvmField val type: Int, @JvmField val target: Any?) : View.OnClickListener {

    /**
     * A type without a branch (12, 28, or outside 0–28) reaches the else branch, which casts
     * target to GuidePageOneFragment; a wrong pairing throws ClassCastException only when clicked.
     */
    override fun onClick(view: View) {
        // Only the onViewClicked delegations and the navigation case read the clicked view; every
        // other branch acts on target alone.
        when(type) {
             0 -> ForeverVipBuySuccessDialog.onViewClicked(target as ForeverVipBuySuccessDialog,view)
             1 -> RenewalManagerActivity.onViewClicked(target as RenewalManagerActivity,view)
             2 -> (target as AIAlgorithmActivity).finish()
             3 -> AutoRenewalFrag.onViewClicked(target as AutoRenewalFrag,view)
             4 -> OpenRecordFrag.onViewClicked(target as OpenRecordFrag,view)
             5 -> (target as HealthTipsDialog).dismissAllowingStateLoss()
             6 -> WebClientActivity.onViewClicked(target as WebClientActivity,view)
             7 -> SubDefaultCancelRenewalDialog.onViewClicked(target as SubDefaultCancelRenewalDialog,view)
             // Types 8 to 11, 15 and 27 close the screen through the host activity's
             // OnBackPressedDispatcher, so any enabled back callbacks run before the default back
             // handling, instead of the activity being finished directly.
             8 -> (target as BloodOxygenHistoryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
             9 -> (target as BloodPressureHistoryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            10 -> (target as BloodSugarHistoryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            11 -> (target as HeartRateHistoryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            // findNavController walks up from the clicked view to its NavController, so the view
            // must sit inside a navigation host; target carries the prebuilt directions to follow.
            13 -> Navigation.findNavController(view).navigate(target as NavDirections)
            // Here target is a function value rather than a screen object; its type arguments are
            // erased, so the cast accepts any one-argument function.
            14 -> MultiViewHolder.onViewClicked(target as Function1<*, *>,view)
            // This class has the same simple name as the fragment used by type 9 but lives in a
            // different package, hence the fully qualified name.
            15 -> (target as com.midator.pulse.feature.bloodpressure.history.ui.fragment.BloodPressureHistoryFragment)
                .requireActivity().onBackPressedDispatcher.onBackPressed()
            // Type 16 accepts any FragmentActivity rather than one specific screen class.
            16 -> PayDialogHelper.onViewClicked(target as FragmentActivity,view)
            17 -> PayController.onViewClicked(target as PayController,view)
            18 -> LoginHelper.startMeasure(target as MainActivity,false)
            19 -> (target as WebViewActivity).finish()
            20 -> {
                // Builds a cancel confirmation for the front-camera measure screen, with its texts
                // taken from the fragment's string resources.
                val fragment = target as RealFrontCameraMeasureFragment
                val context = fragment.requireContext()
                val dialog = CancelDialog(context)
                // An outside touch does not dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false)
                val message = fragment.getString(R.string.pulse_measure_analysis_cancel_dialog_message)
                dialog.binding().messageText.text = message
                val okText = fragment.getString(R.string.pulse_measure_analysis_cancel_dialog_ok)
                dialog.binding().confirmText.text = okText
                // The dialog's buttons report to a MeasureClickDispatcher bound to the same
                // fragment; its action number 3 belongs to that class's own numbering, not to type
                // here.
                dialog.onClickListener = MeasureClickDispatcher(fragment, 3)
                dialog.show()
            }
            21 -> PayWebActivity.onViewClicked(target as PayWebActivity,view)
            22 -> SubInfoActivity.onViewClicked(target as SubInfoActivity,view)
            23 -> SubRecordActivity.onViewClicked(target as SubRecordActivity,view)
            // Type 24 hands the DataHub field to FoodLayoutUtils.focusInput, while type 25 below
            // focuses a binding's field inline.
            24 -> FoodLayoutUtils.focusInput((target as DataHub).inputField as EditText)
            25 -> {
                val editText = (target as CameraFoodRecordItemBinding).inputField as EditText
                editText.requestFocus()
                // Putting the cursor at text.length places it after the last character, so typing
                // appends; for "abc" the cursor lands at index 3.
                editText.setSelection(editText.text.length)
                // Focus is taken before the keyboard request because the input method shows the
                // keyboard for the focused view; the literal service name equals
                // Context.INPUT_METHOD_SERVICE, and flags 0 asks for a plain show.
                editText.requestFocus()
                (editText.context.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 0)
            }
            26 -> (target as MsgDetailActivity).finish()
            27 -> (target as ExerciseAreaDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                // A null guideActivity makes the click do nothing; a non-null one must be a
                // GuideActivity or the cast fails.
                val listener = (target as GuidePageOneFragment).guideActivity
                if (listener != null) {
                    (listener as GuideActivity).showNextPage()
                }
            }
        }
    }
}
