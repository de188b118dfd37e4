/*
 * Builds a looping banner whose page count is the goods item list size times a repeat factor, with
 * each bound position folded back onto that list by modulo. Every member casts this to the goods
 * banner adapter to read items, so subclasses must be that type. BannerPageCallback raises
 * realCount to add loops.
 */
package ai.dordevik.anurasdk.output.banner

import androidx.recyclerview.widget.RecyclerView
import ai.dordevik.anurasdk.output.healthindex.BannerViewHolder
import ai.dordevik.anurasdk.output.healthindex.BannerAdapter as GoodsBannerAdapter
import com.bumptech.glide.Glide
import com.midator.pulse.feature.home.model.UerGoodBean

abstract class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var realCount: Int = 0

    /**
     * Repeat factor taken from realCount with a floor: one item gives at least 3, otherwise at
     * least 2, so realCount 0 with 4 items gives 2.
     */
    val loopRepeat: Int
        get() {
            if (hasSingleItem()) {
                if (realCount <= 2) return 3
                return realCount
            }
            if (realCount < 2) {
                return 2
            }
            return realCount
        }

    fun hasSingleItem(): Boolean =
        (this as GoodsBannerAdapter).items.size == 1

    final override fun getItemCount(): Int {
        val baseCount = (this as GoodsBannerAdapter).items.size
        val repeat = loopRepeat
        val total = baseCount * repeat

        // A single item yields one page so it never loops; 4 items at repeat 2 give 8, an empty
        // list 0.
        return if (hasSingleItem()) {
            1
        } else if (total <= 0) {
            0
        } else if (total < 3) {
            3
        } else {
            total
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = (this as GoodsBannerAdapter).items
        // Maps a looped position to a real item: with 3 items, position 7 binds index 1.
        val index = position % items.size
        val item = items[index] as UerGoodBean
        val vh = holder as BannerViewHolder
        vh.apply {
            val ctx = itemView.context
            val builder = Glide.with(ctx).load(item.avatar)
            binding.let {
                builder.into(it.imageView)
                it.textView2.text = item.time
                it.textView1.text = item.comments
            }
        }
    }
}
