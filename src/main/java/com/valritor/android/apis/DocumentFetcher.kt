package com.valritor.android.apis

import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.google.firebase.firestore.DocumentReference

/**
 * Reads one Firestore document as a model of the asked type, through FirestoreHelper (so the local
 * channel store answers when it is enabled).
 */
class DocumentFetcher {

    suspend inline fun <reified T> fetch(documentRef: DocumentReference): Result<T?> =
        FirestoreHelper.get(documentRef) { it.toObject(T::class.java) }

    companion object : SingletonHolder<DocumentFetcher>(::DocumentFetcher)
}
