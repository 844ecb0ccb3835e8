package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valritor.android.common.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

/**
 * Typed access to one kind of Firestore document. Reads are each repository's own (they map
 * snapshots to T); the writes have working defaults that answer with a Result.
 */
interface DocumentRepository<T> {

    /** The last snapshot read, where a repository pages through a query. */
    fun getFirestore(): DocumentSnapshot? = null

    suspend fun get(documentRef: DocumentReference): Result<out T?>

    /** The document as get reads it, once. */
    @Suppress("UNCHECKED_CAST")
    fun observe(documentRef: DocumentReference): LiveData<T> = liveData {
        get(documentRef).data?.let { emit(it as T) }
    }

    /** The query's documents, each read through get, once. */
    fun observeList(queryRef: Query): LiveData<List<T>> = liveData {
        emit(queryRef.get().await().documents.mapNotNull { get(it.reference).data })
    }

    /** Adds value as a new document of the collection and answers its id. */
    suspend fun add(collectionRef: CollectionReference, value: T): Result<String> = attempt {
        collectionRef.add(value as Any).await().id
    }

    /** Writes value as the whole document and answers its id. */
    suspend fun save(documentRef: DocumentReference, value: T): Result<String> = attempt {
        documentRef.set(value as Any).await()
        documentRef.id
    }

    /** Merges value into the document and answers its id. */
    suspend fun set(documentRef: DocumentReference, data: T): Result<String> = attempt {
        documentRef.set(data as Any, SetOptions.merge()).await()
        documentRef.id
    }

    suspend fun delete(documentRef: DocumentReference): Result<Unit> = attempt {
        documentRef.delete().await()
        Unit
    }

    suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> = attempt {
        documentRef.update(field, value).await()
        Unit
    }

    /** Merges value (a map of fields or a model) into the document. */
    suspend fun update(documentRef: DocumentReference, value: Any): Result<Unit> = patch(documentRef, value)

    @Suppress("UNCHECKED_CAST")
    suspend fun patch(documentRef: DocumentReference, data: Any): Result<Unit> = attempt {
        if (data is Map<*, *>) documentRef.update(data as Map<String, Any>).await()
        else documentRef.set(data, SetOptions.merge()).await()
        Unit
    }
}

/**
 * Runs block and answers its value, or a failed Result with the exception's message.
 */
internal inline fun <R> attempt(block: () -> R): Result<R> = try {
    Result.FACTORY.success(block())
} catch (e: Exception) {
    Result(Result.ResultError.NETWORK_REQUEST_FAILED, null, e.message.toString())
}
