/*
 * Shows a fixed-width agreement dialog that can't be cancelled, whose body text links to the
 * privacy policy and the user agreement. onCreateView inflates the layout, checks that the
 * required child views exist and stores them in the binding. onViewCreated, which the fragment
 * lifecycle runs afterwards, reads that binding to attach the button listeners and the clickable
 * spans. onStart then sizes the dialog window.
 */
package ai.dordevik.anurasdk.output.agreement

import ai.dordevik.anurasdk.output.layout.UserAgreementBinding
import ai.dordevik.anurasdk.output.camera2.DimensionUtils.dpToPx
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class UserAgreementDialog : DialogFragment() {
    var agreeCallback: (() -> Unit)? = null
    var disagreeCallback: (() -> Unit)? = null
    
    private lateinit var binding: UserAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, back presses and taps outside the dialog don't dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_user_agreement, container, false)
        // id always holds the last ID looked up, so when a lookup returns null the exception below
        // names that view.
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<TextView>(view, id)
        if (agree != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<TextView>(view, id)
            if (content != null) {
                id = R.id.disagree
                val disagree = ViewBindings.findChildViewById<TextView>(view, id)
                if (disagree != null) {
                    id = R.id.title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        // The layout's root must be a CardView, or this cast throws.
                        val root = view as CardView
                        binding = UserAgreementBinding(root, agree, content, disagree)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // Width is 300 dp converted to pixels for this device, and height follows the content.
            // The transparent background lets the card's own shape show instead of the window's
            // default background.
            setLayout(dpToPx(300, requireContext()), WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.secondary as TextView).setOnClickListener(AgreementButtonListener(this, 0))

        (binding.quaternary as TextView).setOnClickListener(AgreementButtonListener(this, 1))

        val privacyTitle = getString(R.string.dialog_privacy_policy)
        val agreementTitle = getString(R.string.dialog_user_agreement)
        val fullText = getString(R.string.user_agreement_content)

        val spannable = SpannableString(getString(R.string.user_agreement_content))
        // Both titles must occur in the content string, because indexOf gives -1 otherwise and
        // that range is invalid for setSpan. For example, with content "Read our Privacy Policy"
        // and title "Privacy Policy", start is 9 and end is 23.
        var privacyStart = fullText.indexOf(privacyTitle)
        var privacyEnd = privacyStart + privacyTitle.length
        var agreementStart = fullText.indexOf(agreementTitle)
        var agreementEnd = agreementStart + agreementTitle.length
        val color = resources.getColor(R.color.user_agreement_clickable)
        
        spannable.setSpan(ForegroundColorSpan(color), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Kinds 0 and 1 here match the private PRIVACY and TERMS kinds in AgreementClickableSpan,
        // which open the matching web page on tap.
        spannable.setSpan(AgreementClickableSpan(this, 0), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(ForegroundColorSpan(color), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AgreementClickableSpan(this, 1), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        (binding.tertiary as TextView).text = spannable
        (binding.tertiary as TextView).movementMethod = LinkMovementMethod.getInstance()
    }
}
