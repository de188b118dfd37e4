/*
 * Handles a tap on a suggestion container by loading the question string for its index and passing
 * it to the observer held by the row.
 */
package ai.dordevik.anurasdk.output.chat4

import ai.dordevik.anurasdk.output.camera2.AppContextHolder

import android.view.View

import com.midator.pulse.R

class SuggestionClickListener(
    val holder: AiSuggestionViewHolder,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        // Index 0 picks question 1 and index 1 picks question 2; any other index, including
        // negatives, falls through to question 3.
        when (index) {
            0 -> {
                // The string comes from the shared context holder, not from the tapped view; if
                // that holder is still unset, the click throws IllegalStateException.
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                holder.onSuggestionClick.invoke(context.getString(R.string.dd_assistant_question_1))
            }

            1 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                holder.onSuggestionClick.invoke(context.getString(R.string.dd_assistant_question_2))
            }

            else -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                holder.onSuggestionClick.invoke(context.getString(R.string.dd_assistant_question_3))
            }
        }

    }
}
