package com.valritor.android.customer.feed.components.product_feed

import androidx.annotation.Keep

/**
 * A product a promo applies to: its catalog, and the item inside it when the promo is per item.
 */
@Keep
data class ProductDetail(
    var catalogIdx: Int = 0,
    var itemIdx: Int? = null
)
