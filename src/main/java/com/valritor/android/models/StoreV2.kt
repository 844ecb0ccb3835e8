/*
 * Catalogs and store metadata that buildStore joins with a separate item list to build a Store.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class StoreV2 (
    var catalogs: MutableList<Catalog> = mutableListOf<Catalog>(),
    var meta: Meta = Meta()
) {
    companion object {
        fun buildStore(_storeV2 : StoreV2?, items: MutableList<Item>): Store? {
            var _store = Store()
            if(_storeV2 == null) {
                return null
            }
            // Each item joins every catalog whose idx equals its catalogIdx, and items with no
            // match are dropped. Catalogs are changed in place and shared with the result, so
            // calling this again adds the items a second time.
            for(catalog in _storeV2.catalogs) {
                for(item in items) {
                    if(item.catalogIdx == catalog.idx) {
                        catalog.items.add(item)
                    }
                }
            }
            _store.meta = _storeV2.meta
            _store.catalogs = _storeV2.catalogs
            return _store
        }
    }
}
