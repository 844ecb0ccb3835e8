package com.valritor.android.common.firebase

import com.valritor.android.DbTestStore
import com.valritor.android.assets.logging
import com.valritor.android.firestore.ItemStore

open class BaseFirebaseRepo<T>(private val apiFetcher: () -> Any?) {
    val localStore: DbTestStore by lazy {
        DbTestStore.getInstance()
    }
    @Suppress("UNCHECKED_CAST")
    val remoteApi: DataStore<T> by lazy {
        // The fetcher runs once, on first access, and must return a DataStore or the cast throws.
        apiFetcher() as DataStore<T>
    }
    val dataStore: DataStore<T>
        get() = remoteApi
    var cachedValue: T? = null
    val cacheStore: ItemStore by lazy {
        ItemStore.instance
    }
    private var payload: Any? = null

    open suspend fun post(path: String, payload: Any?): Boolean {
        val localStore = localStore
        // When the local store is ready the write is only recorded locally and reported as
        // successful.
        if (localStore.ready) {
            // Payload must be non-null on this path, or the cast throws.
            localStore.recordOperation(path, value = payload as Any)
            return true
        }
        b0.a.a.c(logging.INSTANCE.tag).f("firebase posting on $path $payload")
        @Suppress("UNCHECKED_CAST")
        return remoteApi.set(path,  payload as T).isSuccess()
    }


    fun dataStore(): DataStore<T> = remoteApi

    /** Fetches the value at the path and caches it when found; null when the fetch fails. */
    open suspend fun getLatest(storeId: String): T? {
        val result = remoteApi.fetch(storeId)
        if (result.isSuccess) cachedValue = result.data
        return result.data
    }

    suspend fun delete(path: String): Boolean {
        b0.a.a.c(logging.INSTANCE.tag).f("firebase deleting on $path")
        return remoteApi.remove(path).isSuccess()
    }

    open fun getPayloadValue(): Any? {
        // Goes through getPayload so subclass overrides apply.
        return getPayload()
    }

    open fun getPayload(): Any? {
        return payload
    }

    open fun setPayload(payload: Any?) {
        this.payload = payload
    }
}
