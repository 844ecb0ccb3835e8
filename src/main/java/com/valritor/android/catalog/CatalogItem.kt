package com.valritor.android.catalog

/**
 * A catalog product as a pickable row: its product id, name and brand, and whether it is ticked.
 * Order screens hand the products they take out of an order back as unticked rows.
 */
data class CatalogItem(
    val id: Int,
    val name: String,
    val brand: String,
    var isSelected: Boolean = false
) {
    /** The order editor names the tick `selected`. */
    constructor(id: Int, name: String, brand: String, selected: Boolean?) :
        this(id, name, brand, selected ?: false)
}
