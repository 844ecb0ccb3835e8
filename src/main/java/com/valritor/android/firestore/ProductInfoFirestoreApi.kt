/*
 * Builds the reference for a product-info catalog document under the current store and reads it
 * into a map of ProductInfo. Writes go through DefaultFirestoreHelper. A missing document or any
 * read error yields an empty map.
 */
package com.valritor.android.firestore

import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.models.ProductInfo
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import kotlinx.coroutines.tasks.await

class ProductInfoFirestoreApi {
    companion object: SingletonHolder<ProductInfoFirestoreApi>(::ProductInfoFirestoreApi)

    val helper by lazy { DefaultFirestoreHelper.getInstance() }

    fun catalogDocument(catalogIdx: String): DocumentReference {
        // AppState.storeId is read on every call, so the path follows whichever store is current.
        return FirestoreProvider.getInstance()
            .collection("/store")
            .document(AppState.storeId)
            .collection("productinfo")
            .document(catalogIdx)
    }

    suspend fun getObject(catalogIdx: String): HashMap<String, ProductInfo> {
        return try {
            catalogDocument(catalogIdx).get().await().toObject(ProductInfoCatalogs::class.java)?.let {
                // Runs before items is returned, so callers receive the map after this step.
                it.assignProductIds()
                it.items
            } ?: HashMap()
        } catch (ex: java.lang.Exception) {
            HashMap()
        }
    }

    suspend fun setPartial(ref: DocumentReference, data: HashMap<String, Any>, fields: List<FieldPath>) {
        // Failures are logged by the helper and never reach the caller.
        helper.setPartial(ref, data, fields)
    }
}
