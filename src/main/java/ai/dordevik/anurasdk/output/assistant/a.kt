/*
 * Dispatches the assistant screen's clicks on mode. Any mode other than 0 and 1 sends the text
 * typed into the input box to the view model.
 */
package ai.dordevik.anurasdk.output.assistant

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment
import com.midator.pulse.feature.complaint.ui.activity.ComplaintsReportActivity

/** Clicks of the assistant screen: [mode] 0 back, 1 complain (the report form), 2 send the typed text. */
class a(
    private val fragment: AIHealthAssistantFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // finish() ends the hosting activity, not just this fragment, so back leaves the
            // assistant screen entirely.
            0 -> fragment.requireActivity().finish()
            1 -> fragment.startActivity(Intent(fragment.requireContext(), ComplaintsReportActivity::class.java))
            else -> fragment.viewModel.sendMessage((fragment.binding.user as EditText).text.toString())
        }
    }
}
