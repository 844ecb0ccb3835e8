package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.chat.QueryLiveData
import com.valritor.android.common.Result
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query

/**
 * Firestore documents of one kind as models: live documents and query lists, and field writes. It
 * keeps the last document of the last list loaded, where a repository pages from.
 */
abstract class FirestoreDataSource<T> {

    private var lastSnapshot: DocumentSnapshot? = null

    /** The model of a snapshot, or null when it has none. */
    abstract fun toModel(snapshot: DocumentSnapshot): T?

    fun lastSnapshot(): DocumentSnapshot? = lastSnapshot

    fun documentLiveData(documentRef: DocumentReference): LiveData<T> =
        DocumentLiveData(documentRef) { toModel(it) }

    fun observeDocument(documentRef: DocumentReference): LiveData<T> = documentLiveData(documentRef)

    fun queryLiveData(query: Query): LiveData<List<T>> = QueryLiveData(query) { snapshot ->
        snapshot.documents.lastOrNull()?.let { lastSnapshot = it }
        snapshot.documents.mapNotNull { toModel(it) }
    }

    suspend fun update(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> =
        FirestoreHelper.updateChildren(documentRef, field, value)
}
