/*
 * Holds one banner binding and uses its root as the item view.
 */
package ai.dordevik.anurasdk.output.healthindex

import ai.dordevik.anurasdk.output.layout.BannerItemBinding
import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(val binding: BannerItemBinding) : RecyclerView.ViewHolder(binding.root)
