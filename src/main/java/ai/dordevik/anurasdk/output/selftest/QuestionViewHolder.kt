/*
 * Builds one question page: a nested vertical option list with its own OptionAdapter. Option
 * clicks go to ActionCallback kind 0, given this holder and the QuestionAdapter. selectedOption is
 * -1 until QuestionAdapter binds the holder and sets it to the question position.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.layout.RootViewsBinding
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class QuestionViewHolder(
    adapter: QuestionAdapter,
    val binding: RootViewsBinding
) : RecyclerView.ViewHolder(binding.owner as LinearLayout) {
    val optionAdapter = OptionAdapter(
        OptionDiffCallback
    )
    var selectedOption = -1

    init {
        (binding.values as RecyclerView).run {

            layoutManager =
                LinearLayoutManager(itemView.context)

            this.adapter = optionAdapter

            // With no item animator, notifyItemChanged on a selection change redraws the rows
            // without a change animation.
            itemAnimator = null
        }

        optionAdapter.listener = ActionCallback(0, this, adapter)
    }
}
