/*
 * Reads, writes and observes StoreV2 documents in Firestore for the FirestoreRepository2 contract.
 * The one-time get and the live observe both map snapshots through parseSnapshot, so the two
 * behave alike. Writes go straight to FirestoreHelper. The companion SingletonHolder provides one
 * shared instance.
 */
package com.valritor.android.store2

import androidx.lifecycle.LiveData
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreRepository2
import com.valritor.android.models.StoreV2
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class StoreV2Api : FirestoreRepository2<StoreV2> {

    override suspend fun get(documentRef: DocumentReference): Result<StoreV2> {
        // await suspends until the fetch finishes, and a failed fetch throws here instead of
        // returning a failed Result.
        val dataSnapshot = documentRef.get().await()
        return parseSnapshot(dataSnapshot)
    }

    override suspend fun update(documentRef: DocumentReference, value: Any?): Result<Unit> {
        // The unchecked cast expects a non-null map of field names to values, and a non-map value
        // throws.
        return FirestoreHelper.updateData(documentRef, value as MutableMap<String, Any?>)
    }

    override suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> {
        return FirestoreHelper.updateChildren(documentRef, field, value)
    }

    override fun observe(documentRef: DocumentReference): LiveData<StoreV2> {
        return DocumentLiveData(documentRef) {
            val result = parseSnapshot(it)
            // parseSnapshot always reports success, so a document that cannot be mapped reaches
            // the mapper's result as null.
            if (result.isSuccess) result.data else null
        }
    }

    override suspend fun save(documentRef: DocumentReference, v: StoreV2): Result<String> {
        return FirestoreHelper.setData(documentRef, v)
    }

    // A snapshot that cannot be mapped to StoreV2 still yields a successful result holding null.
    fun parseSnapshot(snapShot: DocumentSnapshot): Result<StoreV2> {
        val v = try {
            // toObject gives null for a document that does not exist.
            snapShot.toObject(StoreV2::class.java)
        } catch (e: Exception) {
            null
        }
        return Result.success(v)
    }

    companion object : SingletonHolder<StoreV2Api>(::StoreV2Api)
}
