/*
 * Reads and writes catalogs and their items, first changing the in-memory Catalog or Item and then
 * persisting that change. Each write method checks AppState.instance.isTestMode on every call. In
 * test mode it sends a field update to itemStore with a FieldPath mask naming the fields touched.
 * Otherwise it writes relative paths under catalog.path through dataStore, post/delete or
 * RepositoryProvider.repository. Item, store and meta lookups go through lazily resolved singleton
 * repos, and the store's catalog list is edited in place by the privacy methods.
 */
package com.valritor.android.repo

import com.valritor.android.apis.CatalogRepository
import com.valritor.android.common.AppState
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ReviewStatus
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue

class CatalogRepo : BaseFirebaseRepo<Catalog>(CatalogRepository.Companion::getInstance) {
    /**
     * The shared instance is built from the no-argument CatalogRepo constructor passed to
     * SingletonHolder.
     */
    companion object : SingletonHolder<CatalogRepo>(::CatalogRepo)

    /**
     * Each of these lazy repos is looked up on first use, not when CatalogRepo is created.
     */
    val itemsRepo: ItemRepo by lazy {
        ItemRepo.getInstance()
    }
    val storeLiveData: StoreRepo by lazy {
        StoreRepo.getInstance()
    }
    private val helperLazy by lazy {
        HelperLazyHolder.h
    }
    val metaRepo: MetaRepo by lazy {
        MetaRepo.getInstance()
    }

    /**
     * Writes the catalog's subcategories first and only then applies the caller's updates map at
     * the catalog's path, so a failure in the first write stops the second.
     */
    suspend fun updateSubCategories(catalog: Catalog, updates: HashMap<String, Any>) {
        saveSubCategories(catalog)
        RepositoryProvider.repository.update(catalog.path!!, updates)
    }

    suspend fun saveSubCategories(catalog: Catalog) {
        if (AppState.instance.isTestMode) itemStore.updateFields(
            catalog,
            fields = hashMapOf("sc" to catalog.subCategories),
            mask = listOf(FieldPath.of("sc"))
        )
        else dataStore.update(catalog.path!!, "/sc", catalog.subCategories)
    }

    suspend fun deleteItem(catalog: Catalog, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside catalog.items before anything is
        // written.
        val item = catalog.items.get(index)
        // Test mode does not remove the entry; it sets the item's id to -1 under its idx key, and
        // the mask limits the write to that one item.
        if (AppState.instance.isTestMode) itemStore.updateFields(
            catalog, fields = hashMapOf("items" to hashMapOf(item.idx.toString() to hashMapOf("id" to -1))),
            mask = listOf(FieldPath.of("items", item.idx.toString()))
        )
        else itemsRepo.deleteItem(item)
        // The local list changes only after the persistence call returns, so an exception leaves
        // the item in place.
        catalog.items.remove(item)
    }

    suspend fun updateCatalogImageUrl(catalog: Catalog) {
        if (AppState.instance.isTestMode) {
            // A null or empty URL removes the field rather than storing an empty value, in both
            // modes.
            if (catalog.catalogImageUrl.isNullOrEmpty()) {
                itemStore.updateFields(
                    catalog,
                    fields = hashMapOf("cIU" to FieldValue.delete()),
                    mask = listOf(FieldPath.of("cIU"))
                )
            } else {
                itemStore.updateFields(
                    catalog,
                    fields = hashMapOf("cIU" to catalog.catalogImageUrl),
                    mask = listOf(FieldPath.of("cIU"))
                )
            }
        } else {
            if (catalog.catalogImageUrl.isNullOrEmpty()) {
                RepositoryProvider.repository.remove("${catalog.path}/cIU")
            } else {
                dataStore.update(catalog.path!!, "/cIU", catalog.catalogImageUrl!!)
            }
        }
    }

    suspend fun updateBannerImageUrl(catalog: Catalog) {
        if (AppState.instance.isTestMode) {
            // Same null-or-empty rule as the catalog image, applied to the banner field.
            if (catalog.catalogBannerImageUrl.isNullOrEmpty()) {
                itemStore.updateFields(
                    catalog,
                    fields = hashMapOf("cBIU" to FieldValue.delete()),
                    mask = listOf(FieldPath.of("cBIU"))
                )
            } else {
                itemStore.updateFields(
                    catalog,
                    fields = hashMapOf("cBIU" to catalog.catalogBannerImageUrl),
                    mask = listOf(FieldPath.of("cBIU"))
                )
            }
        } else {
            if (catalog.catalogBannerImageUrl.isNullOrEmpty()) {
                RepositoryProvider.repository.remove("${catalog.path}/cBIU")
            } else {
                dataStore.update(catalog.path!!, "/cBIU", catalog.catalogBannerImageUrl!!)
            }
        }
    }

    suspend fun updateShares(catalog: Catalog) {
        // Fails with IllegalStateException before any write when the catalog has no path.
        val catPath = checkNotNull(catalog.path)
        if (AppState.instance.isTestMode) itemStore.updateFields(
            catalog,
            fields = hashMapOf("shares" to catalog.shares),
            mask = listOf(FieldPath.of("shares"))
        )
        else dataStore.update(catPath, "/shares", catalog.shares)
    }

    suspend fun updateName(catalog: Catalog) {
        val catPath = checkNotNull(catalog.path)
        if (AppState.instance.isTestMode) itemStore.updateFields(
            catalog,
            fields = hashMapOf("name" to catalog.name),
            mask = listOf(FieldPath.of("name"))
        )
        else dataStore.update(catPath, "/name", catalog.name)
    }

    suspend fun updateIsHidden(catalog: Catalog) {
        // A null isHidden is persisted as true in both modes.
        if (AppState.instance.isTestMode) itemStore.updateFields(
            catalog,
            fields = hashMapOf("isH" to (catalog.isHidden ?: true)),
            mask = listOf(FieldPath.of("isH"))
        )
        else dataStore.update(catalog.path!!, "/isH", catalog.isHidden ?: true)
    }

    suspend fun updateCatalog(catalog: Catalog) {
        val catPath = catalog.path
        if (AppState.instance.isTestMode) itemStore.save(catalog)
        else post(checkNotNull(catPath), catalog)
    }

    fun addItemToFront(catalog: Catalog, item: Item) {
        catalog.items.add(0, item)
    }

    suspend fun newItem(catalog: Catalog, item: Item, persist: Boolean = true) {
        val catPath = checkNotNull(catalog.path)
        // An id of -1 asks for a freshly generated id, which is used for both id and idx.
        if (item.id == -1) {
            val newId = StoreRepository.generateItemId()
            item.id = newId
            item.idx = newId
        }
        if (item.orderId == null) {
            // Takes the first item's orderId, treating null as 0, and subtracts one, so the new
            // item sorts ahead of it: a first orderId of 5 gives 4, and an empty list gives -1.
            item.orderId = (catalog.items.map { it.orderId ?: 0 }.firstOrNull()
                ?: 0) - 1
        }
        item.createdAt = System.currentTimeMillis()
        // The item is marked DRAFT only when a spoof session exists and the current meta says
        // multi-vendor.
        if (FirebaseSession.hasSpoofSession() &&
            metaRepo.getCurrentMeta()?.isMultiVendor == true) item.reviewStatus = ReviewStatus.DRAFT
        // The item is initialised with the catalog path before being inserted at index 0, which
        // also makes it the front item used by the next orderId calculation.
        item.init(catPath)
        addItemToFront(catalog, item)
        // With persist false the item is only added locally, which lets newItems batch several
        // items into one write.
        if (persist) {
            if (AppState.instance.isTestMode) {
                itemStore.updateFields(
                    catalog, fields = hashMapOf("items" to hashMapOf(item.idx.toString() to item)),
                    mask = listOf(FieldPath.of("items", item.idx.toString()))
                )
            } else {
                itemsRepo.postItem(item)
            }
        }
    }

    suspend fun newItems(catalog: Catalog, items: List<Item>): Result<Unit> {
        // Returns failure before any item is changed when no store value is loaded.
        val store = storeLiveData.value ?: return Result.ResultFactory.failure()
        val updateMap = HashMap<String, Any>()
        val v2UpdateMap = HashMap<String, Any>()
        val rdUpdateMask: MutableList<FieldPath> = mutableListOf()
        items.forEach { item ->
            item.id = -1
            // Items are inserted one by one at the front, so each gets an orderId one below the
            // previous item: a first orderId of 0 gives -1, -2, -3 for three items.
            newItem(catalog, item, false)
            updateMap["/items/${item.idx}"] = item
            v2UpdateMap[item.idx.toString()] = item
            // The item is also put under its dotted field path key
            v2UpdateMap["items.${item.idx}"] = item
            rdUpdateMask.add(FieldPath.of("items", item.idx.toString()))
        }
        // Test mode reports success after the field update, while the other branch returns
        // whatever result the repository update gives.
        if (AppState.instance.isTestMode) {
            itemStore.updateFields(
                catalog, fields = hashMapOf("items" to v2UpdateMap),
                mask = rdUpdateMask
            )
        } else return RepositoryProvider.repository.update(catalog.path!!, updateMap)
        return Result.ResultFactory.success(Unit)
    }

    suspend fun removeCatalog(catalog: Catalog) {
        val path = checkNotNull(catalog.path)
        // Test mode marks the catalog with id -1 instead of deleting it.
        if (AppState.instance.isTestMode) itemStore.patch(catalog, hashMapOf("id" to -1))
        else delete(path)
    }

    suspend fun removeItems(catalog: Catalog, items: List<Item>) {
        // Items are removed from the local list before anything is persisted.
        items.forEach { catalog.items.remove(it) }
        val updateMap = HashMap<String, Any>()
        val v2UpdateMap = HashMap<String, Any>()
        val rdUpdateMask: MutableList<FieldPath> = mutableListOf()
        items.forEach { item ->
            //For non-test mode
            if (item.path != null) updateMap["/items/${item.idx}"] = hashMapOf("id" to -1)
            //For test mode
            v2UpdateMap[item.idx.toString()] = hashMapOf("id" to -1)
            rdUpdateMask.add(FieldPath.of("items", item.idx.toString()))
        }
        if (AppState.instance.isTestMode) {
            itemStore.updateFields(
                catalog, fields = hashMapOf("items" to v2UpdateMap),
                mask = rdUpdateMask
            )
        } else RepositoryProvider.repository.update(catalog.path!!, updateMap)
    }

    /**
     * Makes exactly the catalogs whose idx is in cat private; for example, with cat = [2], catalog
     * 2 becomes private and a private catalog 3 is cleared locally and written as false.
     */
    suspend fun updatePrivacy(cat: List<Int>) {
        val store = storeLiveData.value ?: return
        val updateMap = hashMapOf<String, Any>()
        store.catalogs.forEach { catalog ->
            val isIn = catalog.idx in cat
            // Catalogs whose state already matches get no entry, so only changed catalogs are
            // written.
            if (!isIn && catalog.isPrivate == true) {
                catalog.isPrivate = null
                updateMap["/${catalog.idx}/isPrivate"] = false
            } else if (isIn && catalog.isPrivate != true) {
                catalog.isPrivate = true
                updateMap["/${catalog.idx}/isPrivate"] = true
            }
        }
        // All changes go in one update under the current store's catalogs path, keyed by catalog
        // idx.
        RepositoryProvider.repository
            .update("/store/${AppState.instance.storeId}/catalogs", updateMap)
    }

    suspend fun makeAllCatalogsPublic() {
        val catalogs = (storeLiveData.value)?.catalogs ?: return
        val updateMap = HashMap<String, Any>()
        catalogs.forEach { catalog ->
            if (catalog.isPrivate == true) {
                catalog.isPrivate = false
                updateMap["/${catalog.idx}/isPrivate"] = false
            }
        }
        RepositoryProvider.repository
            .update("/store/${AppState.instance.storeId}/catalogs", updateMap)
    }

    /**
     * The private constructor means the only instance is the one held in the companion's h.
     */
    class HelperLazyHolder private constructor() {
        companion object {
            val h = HelperLazyHolder()
        }
    }
}
