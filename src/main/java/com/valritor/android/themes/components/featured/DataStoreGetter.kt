/*
 * Function object that returns a StoreRepository from its factory; as a lazy initializer it runs
 * once per property.
 */
package com.valritor.android.themes.components.featured

import com.valritor.android.enquiries.StoreRepository

internal object DataStoreGetter : () -> StoreRepository {
    override fun invoke(): StoreRepository {
        return StoreRepository.StoreHolderFactory.create()
    }

}
