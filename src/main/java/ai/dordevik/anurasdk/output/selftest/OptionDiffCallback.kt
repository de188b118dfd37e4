/*
 * Two options count as the same row when both number and text match, and as unchanged when they
 * are equal; ListAdapter uses both checks to work out row changes when a new option list is
 * submitted.
 */
package ai.dordevik.anurasdk.output.selftest

import androidx.recyclerview.widget.DiffUtil
import ai.dordevik.anurasdk.output.questionnaire.QuestionOption

object OptionDiffCallback :
    DiffUtil.ItemCallback<QuestionOption>() {

    override fun areItemsTheSame(
        oldItem: QuestionOption,
        newItem: QuestionOption
    ): Boolean {
        return oldItem.number == newItem.number &&
                oldItem.text == newItem.text
    }

    override fun areContentsTheSame(
        oldItem: QuestionOption,
        newItem: QuestionOption
    ): Boolean {
        return oldItem == newItem
    }
}
