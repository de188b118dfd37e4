/*
 * Inflates dialog_pay_success without attaching it, then looks up six of its views by id.
 */
package ai.dordevik.anurasdk.output.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midator.pulse.R

/** The views of dialog_pay_success that PaySuccessGuideDialog and its login-state collector use. */
class PaySuccessGuideBinding(val root: View) {
    /**
     * All six lookups run once, when the binding is built, so each field keeps pointing at a view
     * of this one inflated root.
     */
    val payHint: View = root.findViewById(R.id.pay_hint)
    val subBindLayer: View = root.findViewById(R.id.sub_bind_layer)
    val subKnown: View = root.findViewById(R.id.sub_known)
    val vgPrivilegePaid: View = root.findViewById(R.id.vg_privilege_paid)
    val vgPrivilegeDelay: View = root.findViewById(R.id.vg_privilege_delay)
    val vgPrivilegeLimit: View = root.findViewById(R.id.vg_privilege_limit)

    companion object {
        // The parent only gives the inflated root its layout params; attachToRoot is false, so
        // adding the root to a container is left to the caller.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            PaySuccessGuideBinding(inflater.inflate(R.layout.dialog_pay_success, parent, false))
    }
}
