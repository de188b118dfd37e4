/*
 * Holds a GetPulseReportBinding so TopCommentAdapter can set comment text on bind.
 */
package ai.dordevik.anurasdk.output.subscribe

import ai.dordevik.anurasdk.output.layout.GetPulseReportBinding
import androidx.recyclerview.widget.RecyclerView

class TopCommentViewHolder(val binding: GetPulseReportBinding) : RecyclerView.ViewHolder(binding.root)
