package ai.dordevik.anurasdk.output.layout

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_user_agreement: [secondary] is the agree button, [tertiary] the policy
 * text and [quaternary] the disagree button, in the slots the dialog reads them from.
 */
class UserAgreementBinding(
    @JvmField val primary: CardView,
    @JvmField val secondary: TextView,
    @JvmField val tertiary: TextView,
    @JvmField val quaternary: TextView,
) : ViewBinding {
    override fun getRoot(): CardView = primary
}
