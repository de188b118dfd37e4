/*
 * Restyles the bound product's price text by scaling its parts when the text begins with the
 * localized currency symbol. The symbol is drawn at 0.53 size. If there is a slash, the amount up
 * to it stays at full size and the slash with everything after it drops to 0.4; otherwise the rest
 * stays at full size. Text that does not begin with the symbol is left unchanged.
 */
package ai.dordevik.anurasdk.output.subscribe

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import com.base.subscribe.R
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity

/**
 * 定制 价格显示效果
 */
class PriceViewHolder(view: View) : SubBaseProductAdapter.BaseViewHolder(view) {
    override fun onProductBound(product: ProductEntity) {
        // When tvProductPrice is null, toString turns the null text into "null", and the ?.
        // assignment at the end does nothing.
        val priceText = tvProductPrice?.text.toString()
        priceText.also {
            val currencySymbol = itemView.context.getString(R.string.str_sub_money_symbol)
            val currencyStart = it.indexOf(currencySymbol)
            val slashIndex = it.indexOf("/");

            // Only a symbol at index 0 counts, which is why currencySymbol.length can serve as the
            // symbol's end index in the spans below.
            if (currencyStart == 0) {
                val spannableString = SpannableString(it)
                val slash0Span = RelativeSizeSpan(0.53f)
                val slash1Span = RelativeSizeSpan(1.0f)
                val slash2Span = RelativeSizeSpan(0.4f)
                // Example with symbol "$" and text "$9.99/mo": the slash is at 5, so [0,1) is
                // scaled to 0.53, [1,5) to 1.0 and [5,8) to 0.4.
                if (slashIndex > -1) {
                    spannableString.setSpan(
                        slash0Span,
                        currencyStart,
                        currencySymbol.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        slash1Span,
                        currencySymbol.length,
                        slashIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        slash2Span,
                        slashIndex,
                        it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableString.setSpan(
                        slash0Span,
                        currencyStart,
                        currencySymbol.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        slash1Span,
                        currencySymbol.length,
                        it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvProductPrice?.text = spannableString
            }
        }
    }
}
