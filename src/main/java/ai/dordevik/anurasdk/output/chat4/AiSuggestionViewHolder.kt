/*
 * Holds the three suggestion containers of an assistant suggestion row, each found once at
 * construction, and the observer that receives the question a tapped container stands for.
 */
package ai.dordevik.anurasdk.output.chat4

import ai.dordevik.anurasdk.output.assistant.AssistantStateObserver

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R

/**
 * SuggestionClickListener reads onSuggestionClick from this holder and passes it the question
 * string for the tapped index.
 */
class AiSuggestionViewHolder(itemView: View, val onSuggestionClick: AssistantStateObserver) : RecyclerView.ViewHolder(itemView) {
    val suggestionContainer1: ConstraintLayout = itemView.findViewById(R.id.aiSuggestionText_1)
    val suggestionContainer2: ConstraintLayout = itemView.findViewById(R.id.aiSuggestionText_2)
    val suggestionContainer3: ConstraintLayout = itemView.findViewById(R.id.aiSuggestionText_3)
}
