/*
 * Sizes each product card from how many products the adapter holds, then wraps the card in
 * PriceViewHolder. More than three products share a width with a minimum. Three split the screen
 * evenly. One or two get half the screen, and a single card is shifted right.
 */
package ai.dordevik.anurasdk.output.subscribe

import ai.dordevik.anurasdk.output.camera2.dp
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.midator.pulse.R

class ProductItemAdapter(
    productReportItem: String
) : SubBaseProductAdapter(productReportItem) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_sub_product_item, parent, false)
        // Widths come from the full display width, not the parent's width, and are fixed when the
        // view is created.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val startPadding = 20f.dp
        val margin0 = 6f.dp
        val itemMinMargin = 10f.dp
        val count = products.size
        if (count > 3) {
            /*itemWidth =（屏幕宽度 - 起始 padding - 三个间距 - 最小间距）/ 3，且不小于 dp_104*/
            val itemWidth = ((screenWidth - startPadding - margin0 * 3 - itemMinMargin) / 3f).toInt()
            val itemMinWidth = parent.context.resources.getDimensionPixelSize(R.dimen.dp_104)
            view.layoutParams.width = itemWidth.coerceAtLeast(itemMinWidth)
        } else if (count <= 2) {
            val itemWidth = screenWidth / 2 - 26f.dp
            view.layoutParams.width = itemWidth
            //只有一个选项的时候需要平移
            if (count == 1) {
                // Shifts the card right by half its width plus one margin.
                view.translationX = (itemWidth / 2 + margin0).toFloat()
            }
        } else {
            val itemWidth = ((screenWidth - startPadding * 2 - margin0 * 2) / 3f).toInt()
            view.layoutParams.width = itemWidth
        }


        return PriceViewHolder(view)
    }

}
