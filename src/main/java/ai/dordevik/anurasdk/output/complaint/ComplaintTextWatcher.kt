/*
 * Watches an input field on the complaint screen and asks the activity to recompute its submit
 * state after every change. With kind 0 it also shows a live character counter against a 500
 * limit, the same upper bound the submit click enforces.
 */
package ai.dordevik.anurasdk.output.complaint

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.AppCompatTextView

import com.midator.pulse.R
import com.midator.pulse.feature.complaint.ui.activity.ComplaintsReportActivity

class ComplaintTextWatcher(
    val activity: ComplaintsReportActivity,
    val kind: Int
) : TextWatcher {
    private fun ignoreTextEventOne(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Intentionally empty.
    }

    private fun ignoreTextEventTwo(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Intentionally empty.
    }

    private fun ignoreTextEventThree(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Intentionally empty.
    }

    private fun ignoreTextEventFour(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Intentionally empty.
    }

    /**
     * Only this callback acts; the before and during callbacks do nothing.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                // Update character count
                val length = editable?.length ?: 0
                // The counter counts raw characters, including the surrounding spaces that the
                // submit check trims away.
                val maxLength = 500
                val text = "$length/$maxLength"
                (activity.binding!!.heartRateValueContainer as AppCompatTextView).text = text

                // Past the limit the counter turns color_FF4C49. For example, 501 characters shows
                // 501/500 in that color, while 500 shows 500/500 in color_999999.
                val color = if (length > maxLength) {
                    activity.getColor(R.color.color_FF4C49)
                } else {
                    activity.getColor(R.color.color_999999)
                }
                (activity.binding!!.heartRateValueContainer as AppCompatTextView).setTextColor(color)

                activity.updateSubmitState()
            }

            else -> {
                // Other kinds skip the counter and only refresh the submit state.
                activity.updateSubmitState()
            }
        }

    }

    override fun beforeTextChanged(
        text: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Nothing to do before the text changes.
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Nothing to do while the text changes.
    }
}
