package ai.dordevik.anurasdk.output.dialog4

import android.content.Context
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.midator.pulse.R

/**
 * The food screens' small dialog. [variant] 0 asks for a food name (dp_dialog_add_food: title,
 * input, close icon, confirm button); 1 confirms deleting a food (dp_dialog_delete_confirm: title,
 * message, left and right buttons). The caller inflates the layout, assigns the views it uses, sets
 * the content view and then calls [initView]. While [cancelable] holds, a button press, a tap
 * outside and back close the dialog.
 */
class AddFoodDialog(context: Context, val variant: Int) : Dialog(context, R.style.dialog_style) {

    @get:JvmName("isButtonDismissing")
    @set:JvmName("setButtonDismissing")
    var cancelable = true

    lateinit var titleView: TextView
    lateinit var inputEditText: EditText
    lateinit var closeIcon: ImageView
    lateinit var sureButton: TextView
    lateinit var messageView: TextView
    lateinit var leftButton: TextView
    lateinit var rightButton: View

    /** Applies [cancelable] and lays the window out as a centred card. */
    fun initView() {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)
    }
}
