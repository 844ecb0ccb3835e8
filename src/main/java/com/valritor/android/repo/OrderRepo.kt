/*
 * Reads and writes documents of the "orders" Firestore collection for the signed-in store. Queries
 * start from ordersRef, which keeps only orders whose storeId equals the current auth id.
 * lazyValue then observes them as LiveData, and most writes change one field of one order document
 * through lazyValue.updateField. Several writes call merchantStore.setLoading(true) before
 * writing. The companion's SingletonHolder gives callers one shared instance.
 */
package com.valritor.android.repo

import androidx.lifecycle.LiveData
import com.valritor.android.apis.OrderApi
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.CachedFetcher
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Order
import com.valritor.android.firestore.DefaultFirestoreHelper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import java.util.Date

class OrderRepo : CachedFetcher<Order>(api = OrderApi.Companion::getInstance) {
    val merchantStore by lazy { CatalogState.getInstance() }
    private val orderCache by lazy { DefaultFirestoreHelper.getInstance() }

    /**
     * Authenticator.authId() is read on each call, so a query built after the signed-in id changes
     * filters by the new id.
     */
    private fun ordersRef() = FirestoreProvider.fireStoreInstance.collection("orders").whereEqualTo("storeId", Authenticator.authId())
    private fun orderDocument(orderId: String) = FirestoreProvider.fireStoreInstance.collection("orders").document(orderId)

    suspend fun createOrder(order: Order) : Result<String> {
        merchantStore.setLoading(true)
        val result = RepositoryProvider.getRepository().add(OrderRepository.getOrderPath(), order)
        return result
    }

    fun getOrders(
        count: Long,
        search: String?,
        status: String?,
        startTime: Long?,
        endTime: Long?,
        customerId: String?,
        isNewOrder: Boolean
    ): LiveData<List<Order>> {
        // The base query sorts newest first and returns at most count documents; each filter below
        // is added on top of it.
        var query: Query =
            ordersRef().orderBy("timestamp", Query.Direction.DESCENDING).limit(count)

        // The time range applies only when both bounds are given, and either bound alone is
        // ignored. Both bounds are exclusive, so an order stamped exactly at startTime or endTime
        // is left out.
        if (startTime != null && endTime != null) {
            query = query.whereGreaterThan("timestamp", Date(startTime)).whereLessThan("timestamp", Date(endTime))
        }

        val txQuery1: DocumentSnapshot? = lazyValue.getFirestore()
        // The query skips past the cursor from lazyValue only when search is non-null and a cursor
        // exists; otherwise results start from the newest order.
        if (search != null && txQuery1 != null) {
            query = query.startAfter(txQuery1)
        }
        status?.let {
            // Pending orders are stored with the ORDERED status
            query = if (status == "PENDING") {
                query.whereEqualTo("status", "ORDERED")
            } else {
                query.whereEqualTo("status", status)
            }
        }

        if (customerId != null) {
            query = query.whereEqualTo("userId", customerId)
        }
        return lazyValue.observeList(query)
    }

    fun getOrdersByUid(id: String): LiveData<List<Order>> {
        // Only the text before the first dash is matched, so "abc-42" searches uid "abc". An id
        // with no dash is used whole.
        val coreUId = id.split("-")[0]
        val query = ordersRef().whereEqualTo("uid", coreUId).limit(10)
        return lazyValue.observeList(query)
    }

    fun observeOrder(orderId: String) : LiveData<Order> {
        val remote = orderDocument(orderId)
        return lazyValue.observe(remote)
    }

    suspend fun updateNotes(order: Order) {
        lazyValue.updateField(orderDocument(order.id), "notes", order.notes)
    }

    suspend fun setHidden(orderId: String, isHidden: Boolean) {
        merchantStore.setLoading(true)
        lazyValue.updateField(orderDocument(orderId), "isHidden", isHidden)
    }

    suspend fun updateStatus(orderId: String, status: String) {
        merchantStore.setLoading(true)
        lazyValue.updateField(orderDocument(orderId), "status", status)
    }

    /**
     * All updates go into one batch that is committed at the end, and await suspends until the
     * commit completes. Merchants whose getOrder() is null are skipped; for the rest, the local
     * Order's status is changed as well.
     */
    suspend fun updateStatusBatch(merchants: List<MerchantData>, status: String) {
        val batch = FirestoreProvider.fireStoreInstance.batch()
        merchants.forEach {
            val order = it.getOrder() ?: return@forEach
            order.status = status
            batch.update(orderDocument(order.id), "status", status)
        }
        batch.commit().await()
    }

    suspend fun updateAddress(order: Order) {
        // A null address writes an empty Order.OrderAddress() instead of clearing the field.
        // updateDeliveryInfo does the same with Order.DeliveryInfo().
        lazyValue.updateField(orderDocument(order.id), "address", order.address ?: Order.OrderAddress())
    }

    suspend fun updateDeliveryInfo(order: Order) {
        lazyValue.updateField(orderDocument(order.id), "deliveryInfo", order.deliveryInfo ?: Order.DeliveryInfo())
    }

    suspend fun updateLastUpdated(order: Order) {
        // The cast throws unless lastUpdated holds a Date.
        lazyValue.updateField(orderDocument(order.id), "lastUpdated", order.lastUpdated as Date)
    }

    suspend fun updateOrder(order: Order) {
        lazyValue.patch(orderDocument(order.id), order)
    }

    suspend fun updateHasRead(order: Order) {
        merchantStore.setLoading(true)
        lazyValue.updateField(orderDocument(order.id), "hasRead", order.hasRead)
    }

    companion object : SingletonHolder<OrderRepo>(::OrderRepo)
}
