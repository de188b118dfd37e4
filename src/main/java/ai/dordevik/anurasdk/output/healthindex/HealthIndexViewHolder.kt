/*
 * Holds a MeasureBinding and its adapter, so binding can read the adapter's callback and flags.
 */
package ai.dordevik.anurasdk.output.healthindex

import ai.dordevik.anurasdk.output.layout.MeasureBinding
import androidx.recyclerview.widget.RecyclerView

class HealthIndexViewHolder(val adapter: HealthIndexAdapter, val binding: MeasureBinding) :
    RecyclerView.ViewHolder(binding.user)
