package ai.dordevik.anurasdk.output.picker

import android.app.Dialog
import android.view.View

/** Closes [dialog]; [variant] only tells the places that use it apart. */
class DialogDismissListener(val dialog: Dialog, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
