package com.valritor.android.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.tasks.await

/**
 * Reads and writes the store's page list (PageInfo, the document pages/{uid}) for PageRepository;
 * saving comes from DocumentRepository.
 */
class PageStore : DocumentRepository<PageInfo> {

    /**
     * A missing document gives PageInfo's defaults (what a store that saved none has); one that
     * does not map gives a null value, not a failure.
     */
    override suspend fun get(documentRef: DocumentReference): Result<out PageInfo?> {
        val snapshot = documentRef.get().await()
        val info = try {
            snapshot.toObject(PageInfo::class.java) ?: PageInfo()
        } catch (e: Exception) {
            null
        }
        return Result.success(info)
    }

    /**
     * The document as it changes (a save from any screen comes again); PageInfo's defaults while
     * it is missing or does not map.
     */
    override fun observe(documentRef: DocumentReference): LiveData<PageInfo> =
        Transformations.map(DocumentLiveData(documentRef) { snapshot ->
            try {
                snapshot.toObject(PageInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }) { it ?: PageInfo() }

    companion object : SingletonHolder<PageStore>(::PageStore)
}
