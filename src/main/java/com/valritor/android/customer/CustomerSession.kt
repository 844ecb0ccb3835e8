package com.valritor.android.customer

import com.valritor.android.models.Item

/**
 * The product picked for preview or editing, with its catalog, store and media, kept while the
 * product screens open. A product set from a list is an existing one, so it opens in edit mode.
 */
object CustomerSession {

    @JvmField
    val instance: CustomerSession = this

    private var product: Item? = null
    private var editMode: Boolean? = null
    private var catalogId: Int? = null
    private var storeId: String? = null
    private var mediaAssets: Any? = null

    @JvmStatic
    fun setProduct(item: Item?) {
        product = item
        editMode = item?.let { true }
    }

    @JvmStatic
    fun getProduct(): Item? = product

    @JvmStatic
    fun getEditMode(): Boolean? = editMode

    @JvmStatic
    fun setProductMediaAssets(assets: Any?) {
        mediaAssets = assets
    }

    @JvmStatic
    fun getProductMediaAssets(): Any? = mediaAssets

    @JvmStatic
    fun setCatalogId(id: Int) {
        catalogId = id
    }

    @JvmStatic
    fun getCatalogId(): Int? = catalogId

    @JvmStatic
    fun setStoreId(id: String?) {
        storeId = id
    }

    @JvmStatic
    fun getStoreId(): String? = storeId

    fun setItem(item: Item?) = setProduct(item)

    fun selectItem(item: Item?) = setProduct(item)

    fun selectCatalog(id: Int) = setCatalogId(id)

    fun currentItem(): Item? = product

    val selectedItem: Item?
        get() = product
}
