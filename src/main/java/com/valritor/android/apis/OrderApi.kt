/*
 * Reads order documents from Firestore and turns each snapshot into an Order wrapped in a Result,
 * either once through the suspend get, live through DocumentLiveData, or as a list from a one-shot
 * query. All three read paths convert through toOrder, which fills in the document id and shows a
 * stored ORDERED status as PENDING. The list path records the last document it received in
 * latestSnapshot, which getFirestore returns to callers. Field writes go to FirestoreProvider,
 * while add and save return a not-implemented result.
 */
package com.valritor.android.apis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.Analytics
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.valritor.android.models.Order
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class OrderApi : DocumentRepository<Order>{

    /**
     * Last document of the most recent observeList result; stays null until a list loads and
     * becomes null again when a query returns no documents.
     */
    private var latestSnapshot: DocumentSnapshot? = null

    override suspend fun get(documentRef: DocumentReference): Result<Order> {

        // await suspends until the read finishes; an error from the read is thrown here, because
        // the catch in toOrder only covers conversion.
        val snapshot = documentRef.get().await()

        return toOrder(snapshot)
    }

    override suspend fun add(collectionRef: CollectionReference, order: Order) = Result.ResultFactory.notImplemented<String>()

    override suspend fun save(documentRef: DocumentReference, order: Order) = Result.ResultFactory.notImplemented<String>()

    override suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?) = FirestoreProvider.updateField(documentRef, field, value)

    override fun observe(documentRef: DocumentReference): LiveData<Order> = DocumentLiveData(documentRef, {
        // A snapshot that fails conversion is emitted as null instead of an Order.
        val result = toOrder(it)
        if(result.isSuccess()) result.data() else null
    })

    override fun observeList(queryRef: Query): LiveData<List<Order>>  {
        val result: MutableLiveData<List<Order>> = MutableLiveData()
        // get() reads the query once, so this LiveData receives at most one list and later changes
        // to the documents are not pushed.
        queryRef.get().addOnSuccessListener(OnSuccessListener{
            setLatestSnapshot(it?.documents?.lastOrNull())
            // mapNotNull drops documents whose conversion failed or gave null, so five documents
            // with one bad one give a list of four orders.
            val items = it?.documents?.mapNotNull { toOrder(it).data() }
            result.setValue(items)
        }).addOnFailureListener(LogFailureListener)
        return result
    }

    override fun getFirestore() = latestSnapshot

    override suspend fun update(documentRef: DocumentReference, value: Any): Result<Unit> {
        FirestoreProvider.update(documentRef, value)
        return Result.ResultFactory.success(Unit)
    }

    fun setLatestSnapshot(snapshot: DocumentSnapshot?) {
        this.latestSnapshot =  snapshot
    }

    fun toOrder(snapShot: DocumentSnapshot): Result<Order> {
        return try {
            val order = snapShot.toObject(Order::class.java)
            // Copies the document's id onto the order, so the object carries the key it was read
            // from.
            order?.id = snapShot.id ?: ""
            // Orders stored as ORDERED are presented as PENDING
            if(order?.status == "ORDERED") order?.status = "PENDING"
            Result.ResultFactory.success(order)
        } catch (e: Exception) {
            Analytics.Logger.logError("order_api", e.message ?: "")
            Result.ResultFactory.error(e.message ?: "")
        }
    }

    companion object : SingletonHolder<OrderApi>(::OrderApi)

    /**
     * One shared listener for failed list reads, tagged with whatever AppContextProvider.get()
     * returns.
     */
    private object LogFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            Timber.tag(AppContextProvider.get())
                .d("call failed " + it)
        }
    }
}
