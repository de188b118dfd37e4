/*
 * A clickable span in the subscription fragment's text. Kind 0 opens the VIP service page and kind
 * 1 opens the auto-renewal page, both in `WebLauncher` with a localized title. Any other kind
 * launches the renewal manager activity. The span draws in black without an underline.
 */
package ai.dordevik.anurasdk.output.subproducts

import ai.dordevik.anurasdk.output.camera2.WebLauncher

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.base.subscribe.template.SubDefaultRenewalManagerActivity
import com.midator.pulse.R
import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

class AgreementSpan(
    private val fragment: SubProductsFragment,
    private val kind: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> WebLauncher.open(
                fragment.requireContext(),
                "https://pages.example/pulse/pulse_vip_service.html",
                fragment.getString(R.string.settings_vip_service_protocol)
            )

            1 -> WebLauncher.open(
                fragment.requireContext(),
                "https://pages.example/pulse/renew.html",
                fragment.getString(R.string.settings_auto_renewal_protocol)
            )

            else -> SubDefaultRenewalManagerActivity.launch(fragment.requireActivity(), "4000000000")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This runs after the super call so that the link color and underline set by the base span
        // are overridden.
        ds.color = fragment.resources.getColor(R.color.black, null)
        ds.isUnderlineText = false
    }
}
