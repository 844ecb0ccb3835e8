/*
 * Serves pages of the merchant order feed as LiveData lists of MerchantData, built from an
 * OrderRepo query chosen by the keys in extraContext. loadItems reads the status, customer, time
 * range, search id and hidden flag. It asks the repository either for orders by search id, on the
 * first page only, or for a paged query. It then passes only the first emission through
 * buildItems. buildItems puts a status filter row and a removable filter banner ahead of the order
 * rows, or an empty-state card when no orders came back. hasMore consumes a one-shot pending flag
 * held by CatalogState.
 */
package com.valritor.android.merchant.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.assets.ProductAssets
import com.valritor.android.common.DateUtils
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.utils.formatDateDayFirst
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.models.Order
import com.valritor.android.models.OrderStatusFilter as OrderStatus
import com.valritor.android.repo.OrderRepo
import com.valritor.android.repo.RepositoryHolder
import com.valritor.android.repo.StoreHolder
import com.valritor.android.data.reports.ReportsPreferences as UserInfoWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class MerchantOrderSource(
    storeRepo: StoreHolder,
    filterHelperWrapper: MerchantFilterHelperWrapper,
    orderRepoWrapper: RepositoryHolder,
    userInfoWrapper: UserInfoWrapper
) :
    MerchantFeed {
    private val userInfo: UserInfoWrapper
    private val filterHelper: CatalogState
    private val orderRepo: OrderRepo
    private val commonContext by lazy { DateUtils.getInstance() }
    private val firebaseContext by lazy { FirebaseManager.getInstance() }

    init {
        this.userInfo = userInfoWrapper
        filterHelper = filterHelperWrapper.catalogState
        orderRepo =  orderRepoWrapper.repository
    }

    /**
     * Clears the pending flag before reporting it, so it returns true once per setPending(true); a
     * second call returns false until the flag is set again.
     */
    override fun hasMore(): Boolean {
        return if (filterHelper.isPending()) {
            filterHelper.setPending(false);
            true
        }else{
            false
        }
    }

    override fun loadItems(
        lastKey: String?,
        limit: Int,
        extraContext: Map<String, Any?>
    ): LiveData<List<MerchantData>> {
        var status: String? = null
        // A missing key or the value "ALL" leaves status null, so buildItems treats the page as
        // having no status filter.
        if (extraContext.containsKey("status") && extraContext["status"] != "ALL") {
            status = extraContext["status"] as String
        }

        // These nullable casts accept missing keys but throw ClassCastException when a key holds a
        // value of another type; hiddenItems falls back to false when it is absent or null.
        val customerId = extraContext["customerId"] as String?
        val startTime = extraContext["startTime"] as Long?
        val endTime = extraContext["endTime"] as Long?
        val searchId = extraContext["searchId"] as String?
        val hiddenItems: Boolean = (extraContext["hiddenItems"] ?: false) as Boolean
        var ordersResponse: LiveData<List<Order>>
        if (searchId != null) {
            // A search by order id yields results only on the first page (lastKey null); later
            // pages get an empty list that is already set, so the search view never grows past one
            // page.
            ordersResponse = if (lastKey == null) orderRepo.getOrdersByUid(searchId)
            else MutableLiveData(emptyList())
        } else {
            // The fixed ORDER_LIMIT of 20 is sent here, not the limit argument.
            ordersResponse = orderRepo.getOrders(
                ORDER_LIMIT.toLong(),
                lastKey,
                status,
                startTime,
                endTime,
                customerId,
                hiddenItems
            )
        }
        // Status is a var, so a val copy is taken for the map lambda to capture.
        val statusCopy: String? = status
        // This flag is local to each call, so every LiveData returned by loadItems tracks its own
        // first emission.
        var pagePushed = false

        // Only the first emission is turned into items; later ones map to an empty list.
        return ordersResponse.map {
            if (!pagePushed) {
                pagePushed = true
                buildItems(
                    it,
                    lastKey,
                    customerId,
                    statusCopy,
                    startTime,
                    endTime,
                    searchId,
                    hiddenItems
                )
            } else {
                emptyList()
            }
        }
    }

    /**
     * Example: an unfiltered first page with orders A and B gives the filter row, then rows for A
     * and B; an empty first page with no status and no startTime gives only the share-store card.
     */
    fun buildItems(
        orders: List<Order>?,
        lastKey: String?,
        customerId: String?,
        status: String?,
        startTime: Long?,
        endTime: Long?,
        searchId: String?,
        hiddenItems: Boolean?
    ): List<MerchantData> {
        val nodes: MutableList<MerchantData> = ArrayList<MerchantData>()
        commonContext.todayDate
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val dateFormat = SimpleDateFormat("dd/M/yyyy")
        dateFormat.format(calendar.time)
        // The status filter row appears only on an unfiltered first page and lists the label of
        // every OrderStatus value.
        if (lastKey == null && customerId == null && searchId == null) nodes.add(
            MerchantData(
                OrderStatus.values().map { e -> e.label },
                componentType = MerchantComponentType.ORDER_FILTER2,
                componentId = MerchantComponentType.ORDER_FILTER2.toString()
            )
        )
        // A search banner takes precedence over a date-range banner, and the date banner needs
        // both startTime and endTime.
        if (searchId != null) {
            nodes.add(
                MerchantData(
                    componentType = MerchantComponentType.REMOVE_FILTER,
                    text = "Showing results for order number $searchId"
                )
            )
        } else if (startTime != null && endTime != null) {
            val fromDate = formatDateDayFirst(startTime)
            val toDate = formatDateDayFirst(endTime)
            nodes.add(
                MerchantData(
                    componentType = MerchantComponentType.REMOVE_FILTER,
                    text = "From $fromDate to $toDate"
                )
            )
        }
        if (!orders.isNullOrEmpty()) {
            orders.forEach { order ->
                if (order.id != lastKey) {
                    nodes.add(
                        MerchantData(
                            orderData = order,
                            componentType = MerchantComponentType.ORDER2,
                            componentId = order.id
                        )
                    )
                }
            }
            userInfo.setOrdersLoaded(true)
            return nodes
        } else if (lastKey == null && status == null && startTime == null) {
            userInfo.setOrdersLoaded(false)
            val url = ProductAssets.create()
            val action = MerchantAction(MerchantActionType.ADD_PRODUCTS, HashMap())
            val cardData = CardData(
                image = FbSettingItem("", url, null),
                dataType = "SHARE_STORE",
                action = action
            )
            val merchantData = MerchantData(
                cardData = cardData,
                componentType = MerchantComponentType.VIDEO_THUMBNAIL_CARD
            )
            nodes.add(merchantData)
            return listOf(merchantData)
        } else if (lastKey == null && (orders == null || orders.isEmpty())) {
            nodes.add(
                MerchantData(
                    orderData = null,
                    componentType = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                    componentId = EMPTY_ORDER_CARD
                )
            )
            return nodes
        } else {
            // A later page with no orders adds nothing to the feed.
            return emptyList()
        }
    }

    companion object {
        private val ORDER_LIMIT = 20
        private val EMPTY_ORDER_CARD: String = "EMPTY_ORDER_CARD"
    }
}
