// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the product
// lists of each purchase page, read from stubs/data/pay/products.json (from the working folder,
// the project's top under Maven) instead of fetched, and the failure every payment ends in.
package com.base.subscribe

import android.content.Context
import android.widget.Toast
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.Sku
import org.json.JSONObject
import java.io.File

object PaySdkManager {
    private val pages = HashMap<String, List<ProductEntity>>()

    fun perLoadProduct(page: String, channels: List<Int>) = products(page, channels)

    // A page the file doesn't name offers the file's "default" products.
    @Synchronized
    internal fun products(page: String, channels: List<Int>): List<ProductEntity> = pages.getOrPut(page) {
        val file = File("stubs/data/pay/products.json")
        val all = JSONObject(file.readText())
        val list = all.optJSONArray(page) ?: all.getJSONArray("default")
        (0 until list.length()).map {
            val p = list.getJSONObject(it)
            val type = p.getInt("type")
            ProductEntity(Sku("$page-$type", p.getInt("price"), p.getInt("showPrice"), type), channels)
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
