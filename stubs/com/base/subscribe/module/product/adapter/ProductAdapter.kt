// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the product
// adapter of its own pages, unused here.
package com.base.subscribe.module.product.adapter

class ProductAdapter {
    var resetAdapterCallback: (() -> Unit)? = null
}
