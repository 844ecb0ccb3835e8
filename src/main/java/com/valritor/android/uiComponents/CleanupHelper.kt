package com.valritor.android.uiComponents

import com.valritor.android.catalog.CatalogItem
import com.valritor.android.common.SingletonHolder

/**
 * Collects the catalog items an order screen took out of its list, so that they can be handed
 * back as a whole; the screen's onDestroy calls [cleanup], which lets go of them.
 */
class CleanupHelper {
    private val removedItems = mutableListOf<CatalogItem>()

    fun addToCleanup(item: CatalogItem) {
        removedItems.add(item)
    }

    fun addToCatalog(item: CatalogItem) = addToCleanup(item)

    fun removedItems(): List<CatalogItem> = removedItems.toList()

    fun cleanup() {
        removedItems.clear()
    }

    /** The promo form's name for [cleanup], at the end of the screen. */
    fun cleanUp(@Suppress("UNUSED_PARAMETER") finishing: Boolean) = cleanup()

    /** Lets go of what the screen handed in; after [cleanup] nothing is held. */
    fun release() = cleanup()

    companion object UiComponentManagerFactory : SingletonHolder<CleanupHelper>(::CleanupHelper) {
        fun get(): CleanupHelper = getInstance()
    }
}
