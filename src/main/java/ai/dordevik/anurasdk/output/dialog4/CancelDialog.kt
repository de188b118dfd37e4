package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.layout.ConfirmDialogBinding
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/**
 * A message with cancel and confirm buttons (pay_layout_confirm_dialog). Callers set the texts on
 * [binding] before showing it. Confirm runs [onConfirmClick], then [onClickListener], and closes
 * unless that listener returns true; cancel runs [onCancelClick] and closes.
 */
class CancelDialog(context: Context) : Dialog(context) {

    /** Inflated on first use, so the texts can be set before the dialog is shown. */
    @Suppress("UNCHECKED_CAST")
    val binding: ConfirmDialogBinding by lazy(BloodOxygenFunction(BINDING, this) as () -> ConfirmDialogBinding)

    var onClickListener: ((Dialog) -> Any?)? = null

    var onConfirmClick: ((Any?) -> Any?)? = null

    var onCancelClick: ((Any?) -> Any?)? = null

    fun binding(): ConfirmDialogBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.confirmText.setOnClickListener {
            onConfirmClick?.invoke(this)
            if (onClickListener?.invoke(this) != true) dismiss()
        }
        binding.cancelText.setOnClickListener {
            onCancelClick?.invoke(this)
            dismiss()
        }
    }

    private companion object {
        /** A BloodOxygenFunction type without its own branch: it inflates this dialog's binding. */
        const val BINDING = 100
    }
}
