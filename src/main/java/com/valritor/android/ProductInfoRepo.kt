/*
 * Stores and reads per-item product info grouped by catalog, and picks a backend on every call. In
 * demo mode, each method works on one Firestore document per catalog, whose "items" map is keyed
 * by item id as a string. Writes there pass field paths naming exactly the item keys being
 * changed. Otherwise, calls read and write paths of the form
 * productinfo/<uid>/catalogs/<catalogId>/items[/<itemId>], either through RepositoryProvider's
 * repository or through the lazily obtained ProductRepository. The session uid is read each time a
 * path is built.
 */
package com.valritor.android

import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.firestore.ProductInfoFirestoreApi
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ProductInfo
import com.valritor.android.common.Result
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.google.firebase.firestore.FieldPath

class ProductInfoRepo : BaseFirebaseRepo<ProductInfo>(ProductRepository.Companion::getInstance) {
    /**
     * Resolved on first access, so ProductRepository's instance is only looked up when a call
     * actually uses it.
     */
    val dataSource by lazy(ProductRepository.Companion::getInstance)
    val firestore by lazy { ProductInfoFirestoreApi.instance }

    private fun itemPath(catalogId: Int, itemId: Int) =
        "$catalogId/items/$itemId"

    private fun itemsPath(catalogId: Int) =
        "$catalogId/items"

    suspend fun saveProductInfoMap(catalogId: Int, productInfoMap: HashMap<String, ProductInfo>) {
        if(AppState.instance.isDemoMode()) {
            val doc = firestore.catalogDocument(catalogId.toString())
            // The field list names only items.<key> for the keys in the map, matching the written
            // entries one to one.
            firestore.setPartial(
                doc, hashMapOf("items" to productInfoMap),
                productInfoMap.keys.map { FieldPath.of("items", it) }
            )
        } else {
            val path = catalogItemsPath(catalogId)
            // Copies the entries into a map typed with nullable values before handing it to the
            // repository.
            val map = hashMapOf<String, ProductInfo?>()
            productInfoMap.keys.forEach {
                map[it] = productInfoMap[it]
            }
            RepositoryProvider.getRepository().set(path, map)
        }
    }

    /**
     * Item removal is expressed as a null value under each item's id string; the same key-scoped
     * write as the saves is then used in either mode.
     */
    suspend fun deleteItems(catalog: Catalog, items: List<Item>) {
        val productInfoMap = hashMapOf<String, Any?>()
        items.forEach {
            productInfoMap[it.id.toString()] = null
        }
        if(AppState.instance.isDemoMode()) {
            val doc = firestore.catalogDocument(catalog.id.toString())
            firestore.setPartial(
                doc, hashMapOf("items" to productInfoMap),
                productInfoMap.keys.map { FieldPath.of("items", it) }
            )
        } else {
            RepositoryProvider.getRepository().set(catalogItemsPath(catalog.id), productInfoMap)
        }
    }

    /**
     * In non-demo mode the result lines up with itemIds, e.g. ids [3, 7] with only 3 stored give
     * [info3, null]; a failed fetch gives null for the whole list.
     */
    suspend fun fetchForCatalog(catalogId: Int, itemIds: List<Int>): List<ProductInfo?>? {
        if(!AppState.instance.isDemoMode()) {
            val path = "${getBasePath()}/${catalogId}/items"
            // Reads all items of the catalog and picks the requested ids
            return dataSource.fetchProductList(path).getOrNull()?.let { products ->
                itemIds.map { id -> products.firstOrNull { it.productId == id } }
            }
        }
        // Here mapNotNull drops missing ids, so the same [3, 7] case gives just [info3] and
        // positions no longer match itemIds.
        val products = firestore.getObject(catalogId.toString())
        return itemIds.mapNotNull { products[it.toString()] }.toList()
    }

    suspend fun getItems(catalogId: Int): List<ProductInfo>? {
        if(AppState.instance.isDemoMode()) {
            return firestore.getObject(catalogId.toString()).values.toList()
        }
        // For catalog 5 this is productinfo/<uid>/catalogs/5/items, since getBasePath ends with a
        // slash.
        val path = "${getBasePath()}${itemsPath(catalogId)}"
        return dataSource.fetchProductListOrEmpty(path).getOrNull()
    }

    suspend fun getProductInfo(catalogId: Int, itemId: Int): ProductInfo? {
        if(AppState.instance.isDemoMode()) {
            val map = firestore.getObject(catalogId.toString())
            return map[itemId.toString()]
        }
        val path = "${getBasePath()}${itemPath(catalogId, itemId)}"
        return repository.fetch(path).getOrNull()
    }

    suspend fun saveProducts(catalog: Catalog, products: List<ProductInfo>?) {
        // A null or empty list returns before any write, in both modes.
        if(products == null || products.isEmpty()) return
        val map = hashMapOf<String, ProductInfo>()
        // Products sharing a productId collapse to one key; the last one in the list wins.
        products.forEach {
            map[it.productId.toString()] = it
        }
        if(AppState.instance.isDemoMode()) {
            val doc = firestore.catalogDocument(catalog.id.toString())
            firestore.setPartial(
                doc, hashMapOf("items" to map),
                map.keys.map { FieldPath.of("items", it) }
            )
        } else {
            RepositoryProvider.getRepository().set(catalogItemsPath(catalog.id), map)
        }
    }

    /**
     * For catalog 5 this is productinfo/<uid>/catalogs/5/items, the same path the save and delete
     * methods write to in non-demo mode.
     */
    fun catalogItemsPath(catalogId: Int) =
        "${getBasePath()}${itemsPath(catalogId)}"

    suspend fun saveProductInfo(catalogId: Int, itemId: Int, info: ProductInfo) {
        if(AppState.instance.isDemoMode()) {
            val doc = firestore.catalogDocument(catalogId.toString())
            firestore.setPartial(
                doc, hashMapOf("items" to hashMapOf(itemId.toString() to info)),
                listOf(FieldPath.of("items", itemId.toString()))
            )
        } else {
            // For catalog 5, item 12 the target is productinfo/<uid>/catalogs/5/items/12.
            dataSource.saveProduct("${getBasePath()}${itemPath(catalogId, itemId)}", info)
        }
    }

    companion object : SingletonHolder<ProductInfoRepo>(::ProductInfoRepo) {

        /**
         * The trailing slash lets itemsPath and itemPath be appended directly.
         */
        fun getBasePath() =
            "productinfo/${FirebaseSession.uid}/catalogs/"
    }
}

/**
 * Turns the continuation-taking overload into a suspend call. The continuation handed over is not
 * intercepted, so whatever resumes it runs on the thread it is resumed from, not on the caller's
 * dispatcher.
 */
private suspend fun ProductRepository.fetchProductList(path: String): Result<List<ProductInfo>> =
    suspendCoroutineUninterceptedOrReturn { fetchProductList(path, it) }

private suspend fun ProductRepository.fetchProductListOrEmpty(path: String): Result<List<ProductInfo>> =
    suspendCoroutineUninterceptedOrReturn { fetchProductListOrEmpty(path, it) }

private suspend fun ProductRepository.saveProduct(path: String, info: ProductInfo): Result<Unit> =
    suspendCoroutineUninterceptedOrReturn { saveProduct(path, info, it) }
