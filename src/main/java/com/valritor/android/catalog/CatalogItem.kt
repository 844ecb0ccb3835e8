package com.valritor.android.catalog

/**
 * A product as the catalog picker lists it: its id, name and brand, and whether it is ticked.
 * Order screens hand removed items back to the picker in this form, unticked.
 */
data class CatalogItem(
    val id: Int,
    val name: String,
    val brand: String = "",
    var isSelected: Boolean = false
) {
    /** The order editor names the tick `selected`. */
    constructor(id: Int, name: String, brand: String, selected: Boolean?) :
        this(id, name, brand, selected ?: false)
}
