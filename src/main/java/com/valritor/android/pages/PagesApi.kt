/*
 * Reads and writes PageInfo documents in Firestore through one shared repository instance. A
 * single read suspends until the snapshot arrives, then converts it through toResult. A save goes
 * through FirestoreHelper at the document's own path. documentLiveData reuses the same conversion
 * for live updates and turns any unsuccessful Result into a null value.
 */
package com.valritor.android.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.common.Analytics
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreRepository2
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class PagesApi : FirestoreRepository2<PageInfo> {
    override suspend fun get(documentRef: DocumentReference): Result<PageInfo> =
        toResult(documentRef.get().await())

    override suspend fun save(documentRef: DocumentReference, info: PageInfo): Result<String> =
        FirestoreHelper.addDocument(documentRef, documentRef.path, info)

    override fun query(queryRef: Query): LiveData<List<PageInfo>> {
        return MutableLiveData<List<PageInfo>>()
    }

    /**
     * Conversion failures are logged and swallowed, so the Result is always success; a snapshot
     * that cannot be mapped yields success holding a null PageInfo.
     */
    fun toResult(snapShot: DocumentSnapshot): Result<PageInfo> {
        val pageInfo = try {
            snapShot.toObject(PageInfo::class.java)
        } catch (exception: java.lang.Exception) {
            Timber.tag(Analytics.logTag()).d("we are throwing exception ... ${exception.message} ")
            null
        }
        return Result.success(pageInfo)
    }

    fun documentLiveData(documentRef: DocumentReference): LiveData<PageInfo> =
        DocumentLiveData(documentRef) {
            toResult(it).let {
                if (it.isSuccess()) it.value() else null
            }
        }

    companion object : SingletonHolder<PagesApi>(::PagesApi)
}
