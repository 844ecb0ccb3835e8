/*
 * Reads and writes customer documents in Firestore and turns snapshots into CustomerV2 objects.
 * Single reads suspend on the task. observeCustomer wraps a DocumentLiveData that parses each
 * snapshot and fills in a default name. observeCustomers runs a one-time query and stores its last
 * document in snapshot. Writes go to FirestoreHelper. All parsing goes through parseSnapshot,
 * which maps any conversion exception to null before wrapping it with Result.of.
 */
package com.valritor.android.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

class CustomerApi: DocumentRepository<CustomerV2> {
    /**
     * Only observeCustomers writes this field, and each successful query result overwrites it.
     */
    var snapshot: DocumentSnapshot? = null

    override fun getFirestore() = snapshot

    override suspend fun get(documentRef: DocumentReference): Result<CustomerV2> {
        // await rethrows a failed fetch, so fetch errors leave get as exceptions, while conversion
        // errors come back inside the Result.
        val snapshot: DocumentSnapshot = documentRef
            .get()
            .await()
        return parseSnapshot(snapshot)
    }

    suspend fun updateChildren(documentRef: DocumentReference, key: String, value: Any?): Result<Unit> {
        return FirestoreHelper.updateChildren(documentRef, key, value)
    }

    suspend fun saveCustomer(documentRef: CollectionReference, model: CustomerV2?): Result<String> = TODO("not implemented")

    fun observeCustomer(documentRef: DocumentReference): LiveData<CustomerV2> {
        return DocumentLiveData(documentRef) {
            val result = parseSnapshot(it)
            val customer = if (result.isSuccess) result.data else null
            // A missing name and the placeholder "Not provided" both become "Customer". When
            // parsing failed, customer is null, the safe call skips the assignment, and null is
            // emitted.
            if(customer?.name == null || customer.name == "Not provided") {
                customer?.name = "Customer"
            }
            customer
        }
    }

    fun parseSnapshot(snapShot: DocumentSnapshot): Result<CustomerV2> {
        val customer = try {
            val customer = snapShot.toObject(CustomerV2::class.java)
            // The document id is not among the mapped fields, so it is copied onto the object
            // after conversion.
            customer?.id = snapShot.id
            customer
        }catch (e: Exception) {
            null
        }
        return Result.success(
            customer
        )
    }

    override fun observeList(queryRef: Query): LiveData<List<CustomerV2>> {
        val liveData = MutableLiveData<List<CustomerV2>>()
        queryRef
            .get()
            .addOnSuccessListener(object: OnSuccessListener<QuerySnapshot?> {
                override fun onSuccess(querySnapShot: QuerySnapshot?) {
                    // Remember the last document of this result
                    snapshot = querySnapShot?.documents?.lastOrNull()
                    val customers = querySnapShot
                        ?.documents
                        ?.mapNotNull {
                            parseSnapshot(it).data
                        }
                    liveData.setValue(customers)
                }
            })
            .addOnFailureListener(SnapshotFailureHandler.instance)

        return liveData
    }

    suspend fun addCustomer(documentRef: DocumentReference, model: CustomerV2?): Result<String> = FirestoreHelper.setData(documentRef, model)

    suspend fun updateData(documentRef: DocumentReference, data: MutableMap<String, Any?>): Result<Unit> = FirestoreHelper.updateData(documentRef, data)

    companion object: SingletonHolder<CustomerApi>(::CustomerApi)
}
