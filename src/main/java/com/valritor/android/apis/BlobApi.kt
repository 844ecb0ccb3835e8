/*
 * Reads and writes Blob documents in Firestore, suspending on each task with await. get turns a
 * fetched snapshot into a Blob that carries the document id, while save, delete and patch write
 * straight to the reference. The other overrides keep the DocumentRepository behaviour. The
 * companion hands out one shared instance through SingletonHolder.
 */
package com.valritor.android.apis

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.common.firebase.attempt
import com.valritor.android.models.Blob
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

class BlobApi : DocumentRepository<Blob> {

    override fun getFirestore(): DocumentSnapshot? {
        return super.getFirestore()
    }

    /**
     * A failed fetch is not caught here, so the exception from await reaches the caller.
     */
    override suspend fun get(documentRef: DocumentReference): Result<Blob?> {
        val document = documentRef.get().await()
        return parseBlob(document)
    }

    /**
     * A missing document and one that cannot be mapped both end as a success holding null, so
     * callers must check for null even on a successful result.
     */
    private fun parseBlob(snapshot: DocumentSnapshot): Result<Blob?> {
        val blob = try {
            snapshot.toObject(Blob::class.java)?.also { it.id = snapshot.id }
        } catch (e: Exception) {
            null
        }
        return Result.FACTORY.success(blob)
    }

    override suspend fun add(collectionRef: CollectionReference, value: Blob): Result<String> {
        return super.add(collectionRef, value)
    }

    override fun observeList(queryRef: Query): LiveData<List<Blob>> {
        return super.observeList(queryRef)
    }

    override fun observe(documentRef: DocumentReference): LiveData<Blob> {
        return super.observe(documentRef)
    }

    override suspend fun updateField(
        documentRef: DocumentReference,
        key: String,
        value: Any?
    ): Result<Unit> {
        return super.updateField(documentRef, key, value)
    }

    /**
     * set replaces the whole document, and the result carries the document id.
     */
    override suspend fun save(documentRef: DocumentReference, value: Blob): Result<String> = attempt {
        documentRef.set(value).await()
        documentRef.id
    }

    /**
     * Success is returned only after await completes; a failed delete throws instead of returning
     * a failed Result.
     */
    override suspend fun delete(documentRef: DocumentReference): Result<Unit> {
        documentRef.delete().await()
        return Result.FACTORY.success(Unit)
    }

    override suspend fun patch(documentRef: DocumentReference, data: Any): Result<Unit> {
        // data must be a HashMap with String keys; any other type throws on this cast, before
        // attempt runs.
        val fields = data as (HashMap<String, Any>)
        // A failed update answers a failed Result instead of throwing to the caller.
        return attempt { documentRef.update(fields).await(); Unit }
    }

    companion object : SingletonHolder<BlobApi>(::BlobApi)
}
