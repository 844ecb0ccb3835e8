package com.valritor.android.customer.feed.components.product_feed

import androidx.annotation.Keep

/**
 * A product a promo applies to: its catalog, and the item inside it when the promo is per item.
 */
@Keep
data class ProductDetail(
    var catalogIdx: Int = 0,
    var itemIdx: Int? = null
) {
    /** A product of a catalog the picker may not have named: no catalog counts as catalog 0. */
    constructor(catalogIdx: Int?, itemIdx: Int?) : this(catalogIdx ?: 0, itemIdx)
}
