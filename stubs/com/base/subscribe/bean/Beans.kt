// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its product
// and page-configuration records.
package com.base.subscribe.bean

import android.content.Context
import android.view.View
import com.base.subscribe.R
import java.util.Locale

class Sku(val id: String, val price: Int, val showPrice: Int, val customBusinessType: Int) {
    val trialDays = 0
    val trialVersion = 0
    val trialTimeLength = 0L
    val external: String? = null

    fun isOnTrial() = trialVersion != 0
}

class ProductEntity(val sku: Sku, private val channels: List<Int>) {
    fun isOnceProduct() = sku.customBusinessType == 4

    fun supportPayChannel(): List<Int>? = channels

    fun isDefaultSelectedWxPay() = false

    internal fun typeName(c: Context): String = c.getString(
        when (sku.customBusinessType) {
            0 -> R.string.pay_member_type_year
            2 -> R.string.pay_member_type_month
            4 -> R.string.pay_member_type_lifetime
            else -> R.string.pay_member_type_default
        }
    )

    internal fun amount(c: Context) =
        c.getString(R.string.str_sub_money_symbol) + String.format(Locale.US, "%.2f", sku.showPrice / 100.0)

    companion object {
        fun lookup(key: String, keys: Array<String>) = key in keys
    }
}

class PayChanelConfig(val channels: List<Int>)

// needCheck: paying needs the boxes ticked; defaultChecked: their first state.
class CheckBoxConfig(val needCheck: Boolean, val defaultChecked: Boolean, val checkBoxes: List<View>)
