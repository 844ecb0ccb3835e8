/*
 * Reads enquiry documents from Firestore and turns them into Enquiry objects. It can read a single
 * document, watch one document, or load a query result once. Every read goes through toEnquiry,
 * which turns any mapping exception into a success holding null. observeList stores the last
 * document it received in snapshot, and getFirestore returns that value, so it reflects whichever
 * list load finished most recently.
 */
package com.valritor.android.apis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging.tag
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.firestore.updateDocumentField
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.models.Enquiry
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.tasks.await
import java.util.Date
import timber.log.Timber

class EnquiryApi: DocumentRepository<Enquiry> {

    // Last document of the most recent list result
    private var snapshot: DocumentSnapshot? = null

    companion object: SingletonHolder<EnquiryApi>({ EnquiryApi() })

    fun setSnapshot(snapshot: DocumentSnapshot?) {
        this.snapshot = snapshot
    }

    override suspend fun get(documentRef: DocumentReference): Result<Enquiry?> {
        val document = documentRef.get().await()
        return this.toEnquiry(document)
    }

    override suspend fun updateField(docRef: DocumentReference, field: String, value: Any?) = docRef.updateDocumentField(field, value)

    override fun observe(documentRef: DocumentReference): LiveData<Enquiry> {
        // toEnquiry reports a failed mapping as a success with a null value, so observers of a
        // broken document receive null.
        return DocumentLiveData(documentRef, { it: DocumentSnapshot ->
            val data = toEnquiry(it)
            if (data.isSuccess) data.value else null
        })
    }

    override fun observeList(queryRef: Query): LiveData<List<Enquiry>> {
        val mLiveData = MutableLiveData<List<Enquiry>>()
        // This is a one-shot get, not a snapshot listener. The LiveData is set once, to the mapped
        // list on success or to null on failure.
        queryRef.get()
                .addOnSuccessListener { it ->
                    setSnapshot(it?.documents?.lastOrNull())
                    // A document that fails to map gives a null value and mapNotNull drops it, so
                    // the list can be shorter than the query result.
                    val enquiries = it?.documents?.mapNotNull { change ->
                        val enq  = this.toEnquiry(change)
                        enq.value
                    }
                    mLiveData.value = enquiries
                }
                .addOnFailureListener{
                    Timber.tag(tag).d("call failed $it")
                    mLiveData.value = null
                }
        return mLiveData
    }

    override suspend fun save(docRef: DocumentReference, data: Enquiry): Result<String> {
        return Result.notImplemented()
    }

    override fun getFirestore(): DocumentSnapshot? {
        return snapshot
    }

    override suspend fun addToBatch(batch: WriteBatch, data: Enquiry): Result<String> = Result.notImplemented()

    /**
     * It starts from the automatic object mapping, then overwrites date, email, phone and msg with
     * the string form of keys d, e, p and m when those are present. It copies r, hR and isHidden
     * as booleans, and isHidden falls back to false.
     */
    fun toEnquiry(snapShot: DocumentSnapshot): Result<Enquiry?> {
        val enquiry: Enquiry?
        try {
             enquiry = snapShot.toObject(Enquiry::class.java)
            enquiry?.id = snapShot.id

            if (snapShot.get("d") != null && enquiry != null) {
                enquiry.date = "${snapShot.get("d")}"
            }
            if (snapShot.get("e") != null && enquiry != null) {
                enquiry.email = "${snapShot.get("e")}"
            }
            if (snapShot.get("p") != null && enquiry != null) {
                enquiry.phone = "${snapShot.get("p")}"
            }
            if (snapShot.get("m") != null && enquiry != null) {
                enquiry.msg = "${snapShot.get("m")}"
            }
            if (snapShot.get("r") != null && enquiry != null) {
                enquiry.replied = snapShot.getBoolean("r")!!
            }

            enquiry?.hasRead = snapShot.getBoolean("hR")!!

            if (snapShot.contains("timestamp") && enquiry != null) {
                // The stored value is in seconds and Date expects milliseconds, so for example 90
                // becomes 90000.
                enquiry.timestamp = Date(snapShot.getLong("timestamp")!! * 1000)
            }

            enquiry?.isHidden = snapShot.getBoolean("isHidden") ?: false
        } catch (e: Exception) {
            Timber.tag(tag).d("we are throwing exception ... ${e.message} ")
            // Any exception while mapping, including one from the !! reads, discards the partly
            // filled enquiry and still reports success, with a null value.
            return Result.success(null)
        }
        return Result.success(enquiry)
    }
}
