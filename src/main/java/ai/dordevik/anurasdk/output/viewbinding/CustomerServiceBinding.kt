package ai.dordevik.anurasdk.output.viewbinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_fragment_train_exit (variant 3, TrainExitDialogFragment): the remaining
 * actions line and the continue / complete buttons over the mask.
 */
class CustomerServiceBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val completeTrain: TextView,
    @JvmField val continueTrain: TextView,
    @JvmField val mask: View,
    @JvmField val remainingActions: TextView,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
