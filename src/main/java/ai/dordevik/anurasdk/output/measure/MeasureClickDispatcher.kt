package ai.dordevik.anurasdk.output.measure

import android.app.Dialog
import androidx.fragment.app.Fragment

/**
 * Confirm button of the "cancel the measurement?" dialog the front-camera measurement shows
 * (ClickDispatcher 20, code 3): the measurement is given up and its screen closed. Returns
 * false, the Boolean the dialog's click listener hands back.
 */
class MeasureClickDispatcher(val fragment: Fragment, val code: Int) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        dialog.dismiss()
        fragment.requireActivity().finish()
        return false
    }
}
