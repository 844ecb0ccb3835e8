/*
 * Reads, writes and observes StoreMeta documents in Firestore through one shared instance. Both
 * get and observe turn snapshots into objects through parseSnapshot, so a document that cannot be
 * converted gives a successful Result holding null rather than an error. set writes the whole
 * object and waits for Firestore to finish. patch reads with get and writes back with set to
 * combine invite lists. delete, updateField and getFirestore pass straight through to the
 * DocumentRepository defaults.
 */
package com.valritor.android.storemeta

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.merchant.customer_addition.Contact
import com.valritor.android.models.StoreMeta
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class StoreMetaApi : DocumentRepository<StoreMeta> {

  companion object : SingletonHolder<StoreMetaApi>(::StoreMetaApi)

  override suspend fun get(documentRef: DocumentReference): Result<StoreMeta> {
    /**
     * await suspends until Firestore answers, and a failed read throws out of get rather than
     * coming back as a failure Result.
     */
    val dataSnapshot = documentRef.get().await()
    return parseSnapshot(dataSnapshot)
  }

  override suspend fun add(collectionRef: CollectionReference, t: StoreMeta): Result<String> {
    return Result.ResultFactory.success(null)
  }

  override suspend fun delete(documentRef: DocumentReference): Result<Unit> {
    return super.delete(documentRef)
  }

  override suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> {
    return super.updateField(documentRef, field, value)
  }

  override fun observe(documentRef: DocumentReference): LiveData<StoreMeta> {
    // A document that fails conversion reaches observers as null, because parseSnapshot reports
    // success with null data.
    return DocumentLiveData(documentRef) { this.parseSnapshot(it).run { if (isSuccess) data else null } }
  }

  override fun observeList(queryRef: Query): LiveData<List<StoreMeta>> {
    return MutableLiveData()
  }

  override suspend fun set(documentRef: DocumentReference, data: StoreMeta): Result<String> {
    documentRef.set(data).await()
    return Result.ResultFactory.success(null)
  }

  override suspend fun patch(documentRef: DocumentReference, t: Any): Result<Unit> {
    // emulating a patch: the given invites get the stored ones appended and the result is written back
    val oldMerchant = get(documentRef).data ?: StoreMeta()
    val invites = oldMerchant.invites
    // The caller's list is changed in place, so passing [A] while [B] is stored both writes [A, B]
    // and leaves the caller holding [A, B].
    val newInvites = (t as MutableList<Contact>).apply {
      addAll(invites as Collection<Contact>)
    }
    val newMerchant = oldMerchant.copy(invites = newInvites)
    set(documentRef, newMerchant)
    return Result.ResultFactory.success(Unit)
  }

  override fun getFirestore(): DocumentSnapshot? {
    return super.getFirestore()
  }

  @SuppressLint("LongLogTag")
  fun parseSnapshot(snapShot: DocumentSnapshot): Result<StoreMeta> {
    val storeMeta = try {
      // toObject can throw when stored fields do not match StoreMeta, and the catch turns that
      // into null.
      snapShot.toObject(StoreMeta::class.java)
    } catch (e: Exception) {
      val context = AppContextProvider.getContext()
      val logger = Timber.tag(context)
      val errorMessage = "we are throwing exception ... " + e.message + " "
      logger.d(errorMessage)
      null
    }
    return Result.ResultFactory.success(storeMeta)
  }
}
