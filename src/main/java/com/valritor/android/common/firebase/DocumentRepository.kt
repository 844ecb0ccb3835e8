package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valritor.android.common.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.j0
import com.google.firebase.firestore.p_2
import com.google.firebase.firestore.s_2
import com.google.firebase.firestore.t_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * Typed access to one kind of Firestore document. Reads are each repository's own (they map
 * snapshots to T); the writes have working defaults that answer with a Result.
 */
interface DocumentRepository<T> {

    /** The last snapshot read, where a repository pages through a query. */
    fun getFirestore(): DocumentSnapshot? = null

    // A default, so the Java repositories that read through their own mappers (or not at
    // all) need not spell this one; a repository without a reader of its own answers "not implemented".
    suspend fun get(documentRef: DocumentReference): Result<out T?> = Result.FACTORY.notImplemented()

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

    /** Adds data's write to batch; a repository without batch writes answers "not implemented". */
    suspend fun addToBatch(batch: WriteBatch, data: T): Result<String> = Result.FACTORY.notImplemented()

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

    // The same members under the other names and reference types (the minified DocumentReference
    // s_2, CollectionReference p_2, Query j0) that the Java repositories override; each hands on
    // to the member above.
    fun getEmptySnapshot(): t_2? = getFirestore()
    fun getSnapshot(): t_2? = getFirestore()

    @Suppress("UNCHECKED_CAST")
    suspend fun get(documentRef: s_2): Result<T> = get(documentRef as DocumentReference) as Result<T>
    suspend fun fetch(documentRef: s_2): Result<T> = get(documentRef)
    suspend fun getDocument(documentRef: s_2): Result<T> = get(documentRef)
    fun observe(documentRef: s_2): LiveData<T> = observe(documentRef as DocumentReference)
    fun documentLiveData(documentRef: s_2): LiveData<T> = observe(documentRef)
    fun observeList(queryRef: j0): LiveData<List<T>> = observeList(queryRef as Query)
    fun observeQuery(queryRef: j0): LiveData<List<T>> = observeList(queryRef)
    fun queryLiveData(queryRef: j0): LiveData<List<T>> = observeList(queryRef)
    suspend fun add(collectionRef: p_2, value: T): Result<String> = add(collectionRef as CollectionReference, value)
    suspend fun create(collectionRef: p_2, data: T): Result<String> = add(collectionRef, data)
    suspend fun addDocument(collectionRef: p_2, value: T): Result<String> = add(collectionRef, value)
    suspend fun save(documentRef: s_2, value: T): Result<String> = save(documentRef as DocumentReference, value)
    suspend fun setDocument(documentRef: s_2, value: T): Result<String> = set(documentRef as DocumentReference, value)
    suspend fun update(documentRef: s_2, data: T): Result<String> = set(documentRef as DocumentReference, data)
    suspend fun delete(documentRef: s_2): Result<Unit> = delete(documentRef as DocumentReference)
    suspend fun deleteDocument(documentRef: s_2): Result<Unit> = delete(documentRef)
    suspend fun updateField(documentRef: s_2, field: String, value: Any?): Result<Unit> =
        updateField(documentRef as DocumentReference, field, value)
    suspend fun patch(documentRef: s_2, data: Any): Result<Unit> = patch(documentRef as DocumentReference, data)
    suspend fun updateDocument(documentRef: s_2, data: Any): Result<Unit> = patch(documentRef, data)
}

/**
 * Runs block and answers its value, or a failed Result with the exception's message.
 */
internal inline fun <R> attempt(block: () -> R): Result<R> = try {
    Result.FACTORY.success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result(Result.ResultError.NETWORK_REQUEST_FAILED, null, e.message.toString())
}
