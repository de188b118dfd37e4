/*
 * Inflates dialog_pay_success_login without attaching it and keeps five of its views, each found
 * by id when the binding is created.
 */
package ai.dordevik.anurasdk.output.dialog3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.midator.pulse.R

/** The views of dialog_pay_success_login that LoginDialog uses. */
class LoginDialogBinding(val root: ConstraintLayout) {
    /**
     * Lookups run once here, so the fields never follow a later re-inflation.
     */
    val content: View = root.findViewById(R.id.content)
    val subBindLayer: View = root.findViewById(R.id.sub_bind_layer)
    val subKnown: View = root.findViewById(R.id.sub_known)
    val primaryAction: View = root.findViewById(R.id.primary_action)
    val secondaryAction: View = root.findViewById(R.id.secondary_action)

    companion object {
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            LoginDialogBinding(inflater.inflate(R.layout.dialog_pay_success_login, parent, false) as ConstraintLayout)
    }
}
