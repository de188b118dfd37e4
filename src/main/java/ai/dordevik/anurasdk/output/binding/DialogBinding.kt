package ai.dordevik.anurasdk.output.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding shared by small dialogs: the root and the two views each one changes, in the
 * order it passes them; [variant] tells the layout (5 dialog_guide_login: container, countdown;
 * 6 dialog_renewal_protocol: dialog_msg, dialog_renewal_msg).
 */
class DialogBinding(
    @JvmField val rootView: View,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
