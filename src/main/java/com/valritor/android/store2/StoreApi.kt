package com.valritor.android.store2

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.repo.UsernameRepo
import com.google.gson.Gson

/**
 * Fetches a store from the realtime database and makes it, with its JSON as sent, the current
 * store of StoreRepository.
 */
class StoreApi {

    suspend fun fetchStore(storeId: String): Store? {
        val result = RepositoryProvider.getRepository().fetch<Pair<String, Store>?>("store/$storeId") { snapshot ->
            if (snapshot.value == null) null
            else Gson().toJson(snapshot.getValue(Any::class.java)) to Store.Companion.parse(snapshot)
        }
        val (json, store) = result.data ?: return null
        store.init("")
        val repository = StoreRepository.getInstance()
        repository.setStore(store)
        repository.setStoreRawJson(json)
        return store
    }

    /**
     * Makes link the store's username (its address valritor.com/link); false when the name is
     * taken.
     */
    suspend fun updateStoreLink(meta: Meta, link: String): Boolean =
        UsernameRepo.getInstance().registerUsername(meta, link)

    companion object : SingletonHolder<StoreApi>(::StoreApi) {
        @JvmStatic
        fun instance(): StoreApi = getInstance()
    }
}
