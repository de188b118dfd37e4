/*
 * Makes a tappable text span whose kind decides both what a tap does and how the span is drawn.
 * Kinds 0 and 1 expect a UserAgreementDialog host and open a web page titled with a string
 * resource. Any other kind expects a MultProductFragment host and shows its auto-renewal notice.
 * The host is cast on each tap and each draw, so a host of the wrong type fails with
 * ClassCastException.
 */
package ai.dordevik.anurasdk.output.agreement

import ai.dordevik.anurasdk.output.camera2.WebLauncher
import androidx.fragment.app.Fragment
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.base.subscribe.module.product.MultProductFragment
import com.midator.pulse.R

class AgreementClickableSpan(
    private val host: Fragment,
    private val kind: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            PRIVACY -> WebLauncher.open(
                (host as UserAgreementDialog).requireContext(),
                "https://pages.example/pulse/privacy_policy.html",
                host.getString(R.string.settings_privacy_agreement)
            )

            TERMS -> WebLauncher.open(
                (host as UserAgreementDialog).requireContext(),
                "https://pages.example/pulse/user_agreement.html",
                host.getString(R.string.settings_user_agreement)
            )

            else -> (host as MultProductFragment).showAutoRenewalNoticeDialog()
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            PRIVACY -> {
                super.updateDrawState(paint)
                // The default link color set by super is replaced, so the span takes the dialog's
                // clickable color while keeping the underline.
                paint.color = (host as UserAgreementDialog).getResources()
                    .getColor(R.color.user_agreement_clickable)
                paint.isUnderlineText = true
            }

            TERMS -> {
                super.updateDrawState(paint)
                paint.color = (host as UserAgreementDialog).getResources()
                    .getColor(R.color.user_agreement_clickable)
                paint.isUnderlineText = true
            }

            else -> {
                super.updateDrawState(paint)
            }
        }
    }

    companion object {
        private const val PRIVACY = 0
        private const val TERMS = 1
    }
}
