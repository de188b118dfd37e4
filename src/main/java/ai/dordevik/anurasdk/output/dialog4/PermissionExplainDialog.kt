/*
 * Shows a full-screen, non-cancelable dialog that explains a permission. The init block builds a
 * view binding for a title text and a content text and throws at once if either view is missing.
 * showTitleAndContent fills both texts and shows the dialog.
 */
package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.layout.TextPairBinding
import android.app.Dialog
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class PermissionExplainDialog(activity: FragmentActivity) : Dialog(activity, R.style.dialog_style) {

    private val binding: TextPairBinding

    init {
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        val root = layoutInflater.inflate(R.layout.dialog_permission_exp, null, false)
        // Each required view is looked up in turn; the last id tried names the missing one
        var missingId = R.id.tv_content
        val contentText = ViewBindings.findChildViewById<TextView>(root, missingId)
        // tvTitle is looked up only when tv_content exists. Otherwise titleText is null and
        // missingId still names tv_content.
        val titleText = contentText?.let {
            missingId = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(root, missingId)
        }
        if (contentText == null || titleText == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = TextPairBinding(
            root as ConstraintLayout,
            titleText,
            contentText,
            0
        )
        setContentView(binding.rootLayout)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(false)
        // With cancel off, back presses and outside taps do not close the dialog, so the code that
        // shows it has to call dismiss.
        setCancelable(false)
    }

    fun showTitleAndContent(title: String, content: String) {
        binding.titleText.text = title
        // The content string goes into the binding's subtitleText view.
        binding.subtitleText.text = content
        show()
    }
}
