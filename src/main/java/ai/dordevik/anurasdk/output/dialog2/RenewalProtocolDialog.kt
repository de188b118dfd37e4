/*
 * Builds the renewal-terms dialog from three arguments that setRenewalArguments stores, so that
 * call must come before the view is created. onCreateView inflates the layout, checks each
 * required view and keeps two text views in the binding. onViewCreated fills one of them with
 * either the one-time-product text or a renewal text formatted from the price and period. It fills
 * the other with protocol text in which the agreement names are coloured and made clickable
 * through ProtocolClickSpan. A LinkMovementMethod then routes taps to those spans.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.binding.DialogBinding
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.base.subscribe.base.SubBaseProtocolDialog
import com.midator.pulse.R

/**
 * Dialog explaining the renewal terms, with links to the VIP service and auto-renewal agreements.
 *
 * Arguments: arg_renewal_price, arg_period, is_once_product.
 */
class RenewalProtocolDialog : SubBaseProtocolDialog() {

    lateinit var binding: DialogBinding

    fun setRenewalArguments(renewalPrice: String, period: String, isOnceProduct: Boolean) {
        // Reuses any existing bundle, so other arguments survive. Fragment.setArguments throws
        // once the fragment's state is saved, so call this before showing the dialog.
        val args = arguments ?: Bundle()
        args.putString("arg_renewal_price", renewalPrice)
        args.putString("arg_period", period)
        args.putBoolean("is_once_product", isOnceProduct)
        arguments = args
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_renewal_protocol, container, false)
        // The same id-tracking pattern as in the login dialog: a failed lookup leaves id naming
        // the missing view for the exception.
        var id = R.id.container
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = R.id.dialog_msg
            val dialogMsg = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (dialogMsg != null) {
                id = R.id.dialog_renewal_msg
                val renewalMsg = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (renewalMsg != null) {
                    id = R.id.sub_cancel
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = R.id.sub_confirm
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            id = R.id.title
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                val root = view as ConstraintLayout
                                binding = DialogBinding(root, dialogMsg, renewalMsg, 6)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments count as false, which selects the renewal branch.
        val isOnceProduct = arguments?.getBoolean("is_once_product") ?: false
        if (isOnceProduct) {
            (binding.secondView as AppCompatTextView).text =
                getString(R.string.subscribe_dialog_renewal_protocol_once_content)
        } else {
            // A missing price or period becomes an empty string inside the formatted text instead
            // of failing.
            val priceAmountStr = arguments?.getString("arg_renewal_price") ?: ""
            val period = arguments?.getString("arg_period") ?: ""
            val appName = getString(R.string.app_name)
            val setting = getString(R.string.settings)
            val renewal = getString(R.string.setting_manage_renewal)
            // The arguments fill the format in this order: price, period, app name, settings
            // label, manage-renewal label.
            val content = getString(R.string.subscribe_dialog_renewal_protocol_renewal_content,
                priceAmountStr, period, appName, setting, renewal)
            (binding.secondView as AppCompatTextView).text = content
        }

        // Make the VIP service agreement and auto-renewal agreement names inside the text clickable.
        val vipProtocol = getString(R.string.subscribe_dialog_renewal_content_vip_service_protocol)
        val renewProtocol = getString(R.string.subscribe_dialog_renewal_content_renewal_protocol)
        val vipServiceProtocol = if (isOnceProduct) getString(R.string.subscribe_dialog_renewal_protocol_once_title_content) else getString(R.string.subscribe_dialog_renewal_protocol_content)
        val spannable = if (isOnceProduct) SpannableString(getString(R.string.subscribe_dialog_renewal_protocol_once_title_content)) else SpannableString(getString(R.string.subscribe_dialog_renewal_protocol_content))
        // indexOf finds the first occurrence and returns -1 when the name is absent; setSpan then
        // gets a negative start and throws, so both names must appear in the chosen text.
        val vipServiceStart = vipServiceProtocol.indexOf(vipProtocol)
        val vipServiceEnd = vipServiceStart + vipProtocol.length
        val renewServiceStart = vipServiceProtocol.indexOf(renewProtocol)
        val renewServiceEnd = renewServiceStart + renewProtocol.length

        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text added at
        // its end.
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_agreement_clickable, null)),
            vipServiceStart, vipServiceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Kind 0 opens the VIP service agreement; these spans take taps only because the movement
        // method is set on the view below.
        spannable.setSpan(ProtocolClickSpan(this, 0), vipServiceStart, vipServiceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // One-time products have no auto-renewal, so only the VIP agreement link is added for
        // them.
        if (!isOnceProduct) {
            spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.primary_red, null)),
                renewServiceStart, renewServiceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ProtocolClickSpan(this, 1), renewServiceStart, renewServiceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        (binding.firstView as AppCompatTextView).text = spannable
        (binding.firstView as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
    }
}
