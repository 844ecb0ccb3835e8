/*
 * Reads search-metadata documents from Firestore into SearchMeta objects wrapped in a Result,
 * either once through the suspend get or as a live list through QueryLiveData. Both paths convert
 * through toSearchMeta, and the companion SingletonHolder supplies the instance that other code
 * shares.
 */
package com.valritor.android.apis

import androidx.lifecycle.LiveData
import com.valritor.android.chat.QueryLiveData
import com.valritor.android.common.Analytics
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.models.SearchMeta
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

class SearchMetaApi : DocumentRepository<SearchMeta>{
    override suspend fun get(documentRef: DocumentReference): Result<SearchMeta> {

        val snapshot = documentRef.get().await()

        return toSearchMeta(snapshot)
    }

    override fun observeList(queryRef: Query): LiveData<List<SearchMeta>> = QueryLiveData(queryRef, {
        val items = arrayListOf<SearchMeta>()
        // Documents that fail conversion or give null are dropped from the list.
        it.documents.mapNotNull { toSearchMeta(it).data() }.map { items.add(it) }
        // A query with no usable documents yields null instead of an empty list.
        if(items.isEmpty()) null else items
    })

    fun toSearchMeta(snapShot: DocumentSnapshot): Result<SearchMeta> {
        return try {
            val result = snapShot.toObject(SearchMeta::class.java)
            Result.ResultFactory.success(result)
        }catch (e: Exception) {
            Analytics.Logger.logError("search_meta_api", e.message ?: "")
            Result.ResultFactory.error(e.message ?: "")
        }
    }
    companion object : SingletonHolder<SearchMetaApi>(::SearchMetaApi)
}
