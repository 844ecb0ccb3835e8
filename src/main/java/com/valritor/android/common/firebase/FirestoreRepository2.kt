package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

/**
 * Typed access to one kind of Firestore document. Each repository maps snapshots to T in get; the
 * other members have working defaults that a repository overrides where it reads or writes its own way.
 */
interface FirestoreRepository2<T> {

    suspend fun get(documentRef: DocumentReference): Result<out T?>

    /** The document as get reads it, once. */
    fun observe(documentRef: DocumentReference): LiveData<out T?> = liveData { emit(get(documentRef).data) }

    /** The query's documents, each read through get, once. */
    fun observeList(queryRef: Query): LiveData<out List<T>?> = liveData {
        emit(queryRef.get().await().documents.mapNotNull { get(it.reference).data })
    }

    fun query(queryRef: Query): LiveData<out List<T>?> = observeList(queryRef)

    /** Writes value as the whole document and answers its id. */
    suspend fun save(documentRef: DocumentReference, value: T): Result<String> = FirestoreHelper.setData(documentRef, value)

    /** Merges value, a map of fields, into the document. */
    @Suppress("UNCHECKED_CAST")
    suspend fun update(documentRef: DocumentReference, value: Any?): Result<Unit> =
        FirestoreHelper.updateData(documentRef, value as MutableMap<String, Any?>)

    suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> =
        FirestoreHelper.updateChildren(documentRef, field, value)
}
