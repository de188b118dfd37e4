// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the product
// list adapter of a purchase page; it shows each product's name and price and the selection.
package com.base.subscribe.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity

abstract class SubBaseProductAdapter(val page: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var products: List<ProductEntity> = emptyList()
    var selected = 0
    internal var onSelect: ((Int) -> Unit)? = null

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener { onSelect?.invoke(holder.bindingAdapterPosition) }
        if (holder !is BaseViewHolder) return
        val c = holder.itemView.context
        holder.tvProductName?.text = product.typeName(c)
        holder.tvProductPrice?.text = if (product.isOnceProduct()) product.amount(c) else product.amount(c) + "/" + product.typeName(c)
        holder.onProductBound(product)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvProductName: TextView? = view.findViewById(R.id.tvProductName)
        val tvProductPrice: TextView? = view.findViewById(R.id.tvProductPrice)

        open fun onProductBound(product: ProductEntity) {}
    }
}
