/*
 * Reads and writes sticker pack documents in Firestore, and is shared as one instance through the
 * companion SingletonHolder. observe wraps a document in DocumentLiveData and maps each snapshot
 * through toPackDetails, emitting null unless that result succeeds. save writes the pack and
 * returns the id of the document read back afterwards. toPackDetails converts a snapshot with
 * toObject and logs any thrown exception, yielding null in that case.
 */
package com.valritor.android.stickers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.j0
import com.google.firebase.firestore.s_2
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class StickersApi: DocumentRepository<StickerPackDetails> {

    companion object: SingletonHolder<StickersApi>(::StickersApi)

    override fun observe(documentRef: s_2): LiveData<StickerPackDetails> {
        /**
         * The cast requires documentRef to be a DocumentReference; any other type throws
         * ClassCastException.
         */
        return DocumentLiveData<StickerPackDetails>(documentRef as com.google.firebase.firestore.DocumentReference) { snapShot ->
            val resultPack = toPackDetails(snapShot)
            if(resultPack.isSuccess()) {
                resultPack.value
            } else {
                null
            }
        }
    }

    override suspend fun save(documentRef: s_2, pack: StickerPackDetails): Result<String> {
        (documentRef as DocumentReference).set(pack)
        // Suspends until the read completes; the returned id is the reference's own document id.
        return Result.success(documentRef.get().await().id)
    }

    override fun observeList(queryRef: j0): LiveData<List<StickerPackDetails>> {
        return MutableLiveData<List<StickerPackDetails>>()
    }

    fun toPackDetails(snapShot: DocumentSnapshot): Result<StickerPackDetails?> {
       // A conversion failure becomes a null value, still wrapped as a success.
       val snapShotFinal = try {
           snapShot.toObject(StickerPackDetails::class.java)
        } catch (e: Exception) {
            Timber.tag(logging.tag).d("we are throwing exception ... ${e.message} ")
            null
        }
        return Result.success<StickerPackDetails?>(snapShotFinal)
    }
}
