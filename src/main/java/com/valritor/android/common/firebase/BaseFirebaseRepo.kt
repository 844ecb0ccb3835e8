/*
 * Gives repos a generic base that writes, fetches and deletes values of type T through a DataStore
 * built lazily by the supplied fetcher, and keeps the last fetched or set value in cachedValue.
 * Writes go to the local DbTestStore instead of the remote store whenever that store is ready. The
 * extension functions wrap callback-style ItemStore and EventDispatcher writes as suspend calls.
 * Several properties and methods are aliases that read the same remoteApi or cachedValue.
 */
package com.valritor.android.common.firebase

import com.valritor.android.DbTestStore
import com.valritor.android.assets.logging
import com.valritor.android.firestore.EventDispatcher
import com.valritor.android.firestore.ItemStore
import com.valritor.android.models.Catalog
import com.valritor.android.models.Meta
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.MetaRepo
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import timber.log.Timber

open class BaseFirebaseRepo<T>(private val apiFetcher: () -> Any?) {
    val localStore: DbTestStore by lazy {
        DbTestStore.getInstance()
    }
    @Suppress("UNCHECKED_CAST")
    val remoteApi: DataStore<T> by lazy {
        // The fetcher runs once, on first access. Because of the unchecked cast, a fetcher that
        // returns anything other than a DataStore fails at that first access rather than at
        // construction.
        apiFetcher() as DataStore<T>
    }
    val dataStore: DataStore<T>
        get() = remoteApi
    val repository: DataStore<T>
        get() = remoteApi
    open var cachedValue: T? = null
    val cacheStore: ItemStore by lazy {
        ItemStore.getInstance()
    }
    val itemStore: ItemStore
        get() = cacheStore
    private var payload: Any? = null

    open suspend fun post(path: String, payload: T): Boolean {
        val localStore = localStore
        // When the local store is ready, the write is only recorded there and reported as a
        // success, and the remote store is not touched.
        if (localStore.ready) {
            localStore.recordOperation(path, value = payload as Any)
            return true
        }
        Timber.tag(logging.INSTANCE.tag).d("firebase posting on $path $payload")
        @Suppress("UNCHECKED_CAST")
        return remoteApi.set(path,  payload as T).isSuccess()
    }


    fun dataStore(): DataStore<T> = remoteApi

    fun database(): DataStore<T> = remoteApi

    /** The meta of the current store, as the MetaRepo holds it. */
    open fun getCurrentMeta(): Meta? = MetaRepo.getInstance().getCurrentMeta()

    /**
     * The as? cast returns null unless the cached value is a UserInfo, so repos of other types
     * always get null here.
     */
    open fun getCachedUserInfo(): UserInfo? = cachedValue as? UserInfo

    fun cached(): T? = cachedValue

    fun cachedValue(): T? = cachedValue

    fun setCached(value: T?) {
        cachedValue = value
    }

    fun setData(value: T?) = setCached(value)

    @Suppress("UNCHECKED_CAST")
    fun getData(): T = cachedValue as T

    val value: T?
        get() = cachedValue

    // The short names the repos use for the ItemStore and EventDispatcher writes
    suspend fun ItemStore.updateFields(catalog: Catalog, fields: HashMap<String, Any?>, mask: List<FieldPath>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { updateCatalogFields(catalog, fields, mask, it) }

    suspend fun ItemStore.save(catalog: Catalog) =
        suspendCoroutineUninterceptedOrReturn<Unit> { saveCatalog(catalog, it) }

    suspend fun ItemStore.patch(catalog: Catalog, fields: HashMap<String, Any?>) =
        update(catalogDocument(catalog.idx.toString()), fields)

    suspend fun ItemStore.set(document: DocumentReference, fields: HashMap<String, Any?>, mask: List<FieldPath>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { updateDocumentFields(document, fields, mask, it) }

    suspend fun ItemStore.update(document: DocumentReference, fields: HashMap<String, Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { updateDocument(document, fields, it) }

    suspend fun EventDispatcher.dispatch(fields: HashMap<String, Any?>, mask: List<FieldPath>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { updateStore(fields, mask, it) }

    /** Fetches the value at the path and caches it when found; null when the fetch fails. */
    open suspend fun getLatest(storeId: String): T? {
        val result = remoteApi.fetch(storeId)
        // The cache changes only on success, so a failed fetch keeps the previous cached value.
        if (result.isSuccess) cachedValue = result.data
        return result.data
    }

    suspend fun delete(path: String): Boolean {
        Timber.tag(logging.INSTANCE.tag).d("firebase deleting on $path")
        return remoteApi.remove(path).isSuccess()
    }

    open fun getPayloadValue(): Any? {
        // Reads through the open getPayload, so a subclass override of getPayload changes this
        // result too.
        return getPayload()
    }

    open fun getPayload(): Any? {
        return payload
    }

    open fun setPayload(payload: Any?) {
        this.payload = payload
    }
}
