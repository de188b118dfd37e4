/*
 * Non-cancelable dialog fragment that shows a card with a title, content and a confirm button.
 * onCreateView inflates the layout, checks three required children and throws if any is missing.
 * onStart sets the window to 291 dp wide once the dialog exists. onViewCreated wires the confirm
 * button to a ClickDispatcher, which relies on binding having been set in onCreateView.
 */
package ai.dordevik.anurasdk.output.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import ai.dordevik.anurasdk.output.databinding.HealthTipsBinding
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.clicks.ClickDispatcher
import com.midator.pulse.R

class HealthTipsDialog : DialogFragment() {

    private lateinit var binding: HealthTipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, the back button and touches outside do not dismiss the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing container with attachToRoot false gives the root layout params but does not
        // attach it; the fragment adds it later.
        val view = inflater.inflate(R.layout.dialog_health_tips, container, false)
        // Each required child is checked in turn; the id of the first missing one is reported
        var missingId = R.id.confirm
        val confirm = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (confirm != null) {
            missingId = R.id.content
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    // The layout root must be a CardView or this cast throws.
                    val root = view as CardView
                    // Only confirm is kept from the lookups; content and title are checked but not
                    // bound.
                    binding = HealthTipsBinding(20, root, confirm)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the window is only ready once the dialog is created; dialog is
        // null when the fragment is not shown as a dialog.
        dialog?.window?.apply {
            // Width is 291 dp converted to pixels for this context; height wraps the content.
            setLayout(DimensionUtils.dpToPx(291, requireContext()), FrameLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * binding is lateinit and set in onCreateView, which runs before this, so reading it here does
     * not throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.confirm as TextView).setOnClickListener(ClickDispatcher(5, this))
    }

}
