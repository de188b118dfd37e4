/*
 * Shows one page for each Question, with the question's options in a nested OptionAdapter.
 * selections lines up with questions by position and holds the chosen option index, or null where
 * no option is chosen. A full bind submits the options and restores the saved choice. A bind with
 * the "payload_selection" payload only moves the highlight. onOptionSelected is called with the
 * question position and the option index.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.layout.RootViewsBinding
import ai.dordevik.anurasdk.output.tasks.DispatchTask
import ai.dordevik.anurasdk.output.questionnaire.Question
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class QuestionAdapter(
    val onOptionSelected: (Int, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * selections may be shorter than questions; getOrNull treats the missing entries as no choice.
     */
    var questions: List<Question> = emptyList()

    var selections: MutableList<Int?> = ArrayList()

    init {
        // Stable ids require a distinct id for each question; getItemId gives -1 when there is no
        // question at the position or its id is null.
        setHasStableIds(true)
    }

    override fun getItemCount() = questions.size

    override fun getItemId(position: Int): Long {
        return questions.getOrNull(position)?.id?.toLong() ?: -1L
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_self_test_question_page, parent, false)
        var id = R.id.questionOptionList
        val optionList = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (optionList != null) {
            id = R.id.questionTitle
            val title = ViewBindings.findChildViewById<TextView>(view, id)
            if (title != null) {
                val binding =
                    RootViewsBinding(view as LinearLayout, optionList, title, 9)
                return QuestionViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as QuestionViewHolder

        val item = questions[position]
        val selected = selections.getOrNull(position)

        // This holds the question's position, not an option; ActionCallback kind 0 passes it as
        // the first argument of onOptionSelected.
        vh.selectedOption = position

        (vh.binding.callback as TextView).text = item.title

        // Passed as the submitList commit callback, so it runs only after the new option list is
        // applied.
        val proxy = DispatchTask(1, vh, selected)

        vh.optionAdapter.submitList(item.options, proxy)

        if (selected != null) {
            vh.optionAdapter.setSelectedPosition(selected)
        }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as QuestionViewHolder
        // Only the highlight changes here, so the options are not submitted again. Any other
        // payload falls back to a full bind.
        if (payloads.contains("payload_selection")) {
            vh.optionAdapter.setSelectedPosition(selections.getOrNull(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
