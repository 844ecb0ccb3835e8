/*
 * Reads AbandonedCart documents from Firestore through one shared instance, either once via the
 * suspending get or continuously via observe. Both paths convert snapshots through parseSnapshot.
 */
package com.valritor.android.settings.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreRepository2
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

class AbandonedCartApi : FirestoreRepository2<AbandonedCart> {
    companion object : SingletonHolder<AbandonedCartApi>(::AbandonedCartApi)

    /**
     * Any conversion error becomes a null value and the result is always a success, so the Result
     * alone cannot tell a malformed document from a missing one.
     */
    private fun parseSnapshot(snapshot: DocumentSnapshot): Result<AbandonedCart?> {
        val value: AbandonedCart? = try {
            snapshot.toObject(AbandonedCart::class.java)
        } catch (e: Exception) {
            null
        }
        return Result.success(value)
    }

    override suspend fun get(documentRef: DocumentReference): Result<AbandonedCart?> {
        // await suspends until the read finishes and throws if the Firestore task fails, so a
        // failed read never reaches parseSnapshot.
        val snapshot = documentRef.get().await()
        return parseSnapshot(snapshot)
    }

    override fun observe(documentRef: DocumentReference): LiveData<AbandonedCart?> {
        return DocumentLiveData(documentRef) { snapshot ->
            val result = parseSnapshot(snapshot)
            if (result.isSuccess()) result.value() else null
        }
    }

    override fun observeList(queryRef: Query): LiveData<List<AbandonedCart>?> {
        return MutableLiveData()
    }
}
