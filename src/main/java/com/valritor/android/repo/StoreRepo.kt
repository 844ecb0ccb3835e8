/*
 * Loads, caches and edits the signed-in merchant's store and its catalogs. The repo keeps no store
 * of its own: cachedValue reads and writes StoreRepository's shared store, so getStore, hasStore
 * and the other getters return whatever cacheStore last set. getLatest fills that cache from the
 * data store, or in test mode from the storeV2 document. Catalog changes update both the in-memory
 * Store's catalog list and CatalogRepo.
 */
package com.valritor.android.repo

import androidx.lifecycle.LiveData
import com.valritor.android.apis.DocumentFetcher
import com.valritor.android.apis.StoreApi
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.firebase.DataStore
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.models.StoreV2
import com.valritor.android.repo.data.StoreEventDataSource
import kotlin.random.Random

class StoreRepo : BaseFirebaseRepo<Store>(StoreApi.Companion::getInstance) {

    var storeId = ""
    val catalogRepo by lazy { CatalogRepo() }
    private val storeDataSource by lazy { StoreEventDataSource.getInstance() }
    val documentFetcher by lazy { DocumentFetcher.getInstance() }

    fun appendCatalog(store: Store, catalog: Catalog) {
        store.catalogs.add(catalog)
    }

    fun catalogIndex(store: Store, catalog: Catalog): Int {
        return store.catalogIdx(catalog)
    }

    /**
     * catalogId is a position in store.catalogs, as returned by catalogIndex, and -1 does nothing.
     * The catalog is removed through CatalogRepo before it is dropped from the local list.
     */
    suspend fun deleteCatalog(store: Store, catalogId: Int) {
        if (catalogId != -1) {
            val catalog = store.catalogs[catalogId]
            catalogRepo.removeCatalog(catalog = catalog)
            store.catalogs.removeAt(catalogId)
        }
    }

    /**
     * Returns null whenever nothing was loaded. Outside test mode, a failed fetch whose error is
     * the DOES_NOT_EXIST text also sets DataStore offline. In test mode, the storeV2 snapshot is
     * converted with an empty list and cached only when buildStore returns a store.
     */
    override suspend fun getLatest(storeId: String): Store? {
        if (!DataStore.isTestMode()) {
            val storeResult: Result<Store> = dataStore().fetch(storeId)
            if (storeResult.isSuccess) {
                cacheStore(storeResult.data!!)
                return storeResult.data
            }

            if (storeResult.error == Result.ResultError.DOES_NOT_EXIST.toString()) {
                DataStore.setOffline(true)
            }
        } else {
            val result = documentFetcher.fetch<StoreV2>(storeDocument())
            val store = StoreV2.buildStore(result.data, arrayListOf())
            store?.let {
                cacheStore(it)
                return it
            }
        }
        return null
    }

    fun getStore(): Store? = cachedValue

    /**
     * The store the app loaded, which every StoreRepo reads and writes, also one that a caller
     * makes for itself: the shared StoreRepository holds it.
     */
    override var cachedValue: Store?
        get() = StoreRepository.getInstance().store
        set(value) = StoreRepository.getInstance().setStore(value)

    fun hasStore() : Boolean {
        return cachedValue != null
    }

    fun cacheStore(store: Store) {
        // The value is stored in StoreRepository, and init("") then runs on the value read back
        // from it.
        cachedValue = store
        cachedValue?.init("")
    }

    suspend fun createCatalog(store: Store, catalog: Catalog) {
        val path = getStorePath()

        // An id of -1 marks a new catalog, which gets a generated number used as both idx and id.
        // createdAt is reset on every call, for existing catalogs too.
        if (catalog.id == -1) {
            val id = generateCatalogId()
            catalog.idx = id
            catalog.id = id
        }
        catalog.createdAt = System.currentTimeMillis()
        catalog.init(path)
        appendCatalog(store, catalog)
        catalogRepo.updateCatalog(catalog)
    }

    fun observeStore(): LiveData<Store> {
        return dataStore().observe(getStorePath())
    }

    companion object : SingletonHolder<StoreRepo>(::StoreRepo) {
        init {
            // Builds one instance as soon as the class is loaded
            StoreRepo()
        }

        fun getStorePath() : String {
            return "/store/" + Authenticator.authId()
        }

        /**
         * Joins five random digits and parses them, so the result lies from 0 to 99999. Leading
         * zeros fall away, so "04217" becomes 4217.
         */
        fun generateCatalogId() : Int {
            val pool: List<Char> = ('0'..'9').toList()
            return (1..5)
                .map { Random.nextInt(0, pool.size) }
                .map(pool::get)
                .joinToString("")
                .toInt()
        }

        /**
         * The document id comes from DataStore.storeId, not from the storeId field or the auth id.
         */
        fun storeDocument() = FirestoreProvider.fireStoreInstance.collection("storeV2").document(DataStore.storeId)

        /** The shared StoreRepo, in the call form some callers use. */
        fun instance(): StoreRepo = getInstance()
    }

    /** The store last loaded, the same as [getStore]. */
    fun getCurrentStore(): Store? = cachedValue
    /** The store last loaded, in the call form the promo screens use. */
    fun currentStore(): Store? = cachedValue
    fun cachedStore(): Store? = getStore()

    /** The store last loaded, as the website hub reads it. */
    val payloadValue: Store? get() = cachedValue
}
