/*
 * Shows an apparently endless list that cycles seven fixed comment strings. It reports
 * Int.MAX_VALUE items, and onBindViewHolder maps each position back into the list by modulo. Each
 * row's view is looked up by hand and wrapped in GetPulseReportBinding, which TopCommentViewHolder
 * carries.
 */
package ai.dordevik.anurasdk.output.subscribe

import ai.dordevik.anurasdk.output.layout.GetPulseReportBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class TopCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * List order is display order; position 7 shows the first comment again.
     */
    private val comments = listOf(
        R.string.sub_top_comment_1,
        R.string.sub_top_comment_2,
        R.string.sub_top_comment_3,
        R.string.sub_top_comment_4,
        R.string.sub_top_comment_5,
        R.string.sub_top_comment_6,
        R.string.sub_top_comment_7,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_top_comment, parent, false)
        val textId = R.id.text
        // If the layout has no R.id.text, creation fails with the resource name in the message.
        val textView = ViewBindings.findChildViewById<TextView>(view, textId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(textId)
            )
        return TopCommentViewHolder(
            GetPulseReportBinding(
                view as ConstraintLayout,
                textView,
                1
            )
        )
    }

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: position 15 gives 15 % 7 = 1, the second comment.
        val pos = position % comments.size
        (holder as TopCommentViewHolder).binding.getPulseReport.setText(comments[pos])
    }
}
