/*
 * Lists the options of one question as rows and highlights at most one of them. The highlighted
 * index lives here, and binding compares each row's position against it to set the selected state
 * and the text colour. Each bound row gets a ViewClickListener of kind 0 that passes the row's
 * position to listener. That listener is an ActionCallback, which writes the choice back. A change
 * of selection redraws only the old row and the new row.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.layout.OptionItemBinding
import ai.dordevik.anurasdk.output.questionnaire.QuestionOption
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class OptionAdapter(
    diffCallback: DiffUtil.ItemCallback<QuestionOption>
) : ListAdapter<QuestionOption, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * QuestionViewHolder sets this. While it is null, clicks on rows do nothing.
     */
    var listener: ActionCallback? = null
        set(value) {
            field = value
        }

    /**
     * Null means no row is highlighted.
     */
    private var selectedPosition: Int? = null

    /**
     * The new value is stored even when it is out of range, but only in-range rows are redrawn;
     * for example, moving from 1 to 3 redraws rows 1 and 3, and setting null redraws only the old
     * row.
     */
    fun setSelectedPosition(position: Int?) {
        val old = selectedPosition
        selectedPosition = position

        old?.let {
            if (it in 0 until itemCount)
                notifyItemChanged(it)
        }

        position?.let {
            if (it in 0 until itemCount)
                notifyItemChanged(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_self_test_option, parent, false)
        val layout = view as LinearLayout
        // id holds the lookup in progress, so the exception names the first view that is missing.
        var id = R.id.optionLabel
        val labelView = ViewBindings.findChildViewById<TextView>(view, id)
        if (labelView != null) {
            id = R.id.optionText
            val textView = ViewBindings.findChildViewById<TextView>(view, id)
            if (textView != null) {
                val binding = OptionItemBinding(layout, labelView, textView, 0)
                return OptionViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as OptionViewHolder
        val item = getItem(position)
        val binding = h.binding
        val context = binding.rootView.context

        // The selection is read at bind time, so rows redrawn by setSelectedPosition pick up the
        // new highlight.
        val isSelected = h.adapter.selectedPosition == position

        binding.rootView.isSelected = isSelected

        val textColor =
            if (isSelected) ContextCompat.getColor(context, R.color.primary_red)
            else ContextCompat.getColor(context, R.color.color_333333)

        binding.optionLabel.setTextColor(textColor)
        binding.optionText.setTextColor(textColor)

        binding.optionLabel.text = "${item.number}."
        binding.optionText.text = item.text
        // The listener records the position at bind time and is replaced each time the row is
        // bound again.
        binding.rootView.setOnClickListener(ViewClickListener(position, 0, h.adapter))
    }
}
