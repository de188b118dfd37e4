// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the product
// lists of each purchase page, built here instead of fetched, and the failure every payment ends
// in.
package com.base.subscribe

import android.content.Context
import android.widget.Toast
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.Sku

object PaySdkManager {
    // customBusinessType (0 year, 2 month, 4 lifetime) to list price and sale price, in cents
    private val prices = mapOf(0 to (19800 to 12800), 2 to (3800 to 2800), 4 to (29800 to 19800))
    private val pages = HashMap<String, List<ProductEntity>>()

    fun perLoadProduct(page: String, channels: List<Int>) = products(page, channels)

    // The purchase page (page1) offers every plan; the retain pages offer the yearly one.
    @Synchronized
    internal fun products(page: String, channels: List<Int>): List<ProductEntity> = pages.getOrPut(page) {
        (if (page == "page1") prices.keys else listOf(0)).map {
            val (price, showPrice) = prices.getValue(it)
            ProductEntity(Sku("$page-$it", price, showPrice, it), channels)
        }
    }

    internal const val PAY_FAILED = -1

    // Shows and returns the message that a payment ends with here.
    internal fun payFailed(context: Context?): String {
        val msg = "Payment is not available"
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
        return msg
    }
}
