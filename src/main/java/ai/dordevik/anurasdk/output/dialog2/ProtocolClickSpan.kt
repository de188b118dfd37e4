package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.camera2.WebLauncher
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.midator.pulse.R

/**
 * Clickable link in the renewal protocol dialog: kind 0 opens the VIP service agreement,
 * any other kind opens the auto-renewal agreement.
 */
class ProtocolClickSpan(private val dialog: RenewalProtocolDialog, private val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // requireContext throws if the dialog is no longer attached when the link is tapped.
        WebLauncher.open(
            dialog.requireContext(),
            if (kind == 0) "https://legal.example/pulse/pulse_vip_service.html"
            else "https://legal.example/pulse/renew.html",
            dialog.getString(if (kind == 0) R.string.settings_vip_service_protocol
            else R.string.settings_auto_renewal_protocol)
        )
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Replaces the default link colour and removes the underline ClickableSpan would otherwise
        // draw.
        paint.color = dialog.resources.getColor(R.color.primary_red, null)
        paint.isUnderlineText = false
    }
}
