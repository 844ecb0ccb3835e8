package com.valritor.android.store

import com.valritor.android.common.SingletonHolder

/**
 * Holds the catalog a product form was opened for, so the form's result goes back to that
 * catalog.
 */
class CatalogRepository {

    /** Kept in [NullableIntHolder], which the home shell reads as its selected catalog. */
    var selectedCatalogId: Int?
        get() = NullableIntHolder.getInstance().value
        set(value) { NullableIntHolder.getInstance().value = value }

    /** Keeps the id of the catalog the next product form adds to. */
    fun setStoreId(catalogId: Int) {
        selectedCatalogId = catalogId
    }

    companion object : SingletonHolder<CatalogRepository>(::CatalogRepository) {
        @JvmStatic
        fun create(): CatalogRepository = getInstance()

        @JvmStatic
        fun instance(): CatalogRepository = getInstance()
    }
}
