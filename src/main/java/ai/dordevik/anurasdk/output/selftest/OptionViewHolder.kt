/*
 * Holds one option row's binding and its adapter; binding reads the adapter's selection through
 * it.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.layout.OptionItemBinding
import androidx.recyclerview.widget.RecyclerView

class OptionViewHolder(
    val adapter: OptionAdapter,
    val binding: OptionItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
