package com.valritor.android.merchant.filters

import androidx.lifecycle.MutableLiveData
import com.valritor.android.merchant.MerchantData

/**
 * The state the merchant lists (orders, enquiries, catalogs) share: the selected filter chip and
 * the paging key, selection and search mode, hidden-item mode, and the flags that ask the next
 * page load to start over.
 */
class CatalogState {
    /** The selected filter chip; null or empty means all. */
    var selectedFilter: String? = null

    /** The key the next page starts after; null starts from the first page. */
    var lastKey: String? = null

    /** Set to the selected filter when it changed, so the list reloads. */
    val filterLiveData = MutableLiveData<String?>()

    var isSelecting = false

    var isSearching = false

    private val selectedItems: MutableList<MerchantData> = ArrayList()

    /** Set when the list mode (normal or selecting) changed. */
    val feedType = MutableLiveData<Unit>()

    /** Whether the bulk edit-status action is shown. */
    val editStatusVisible = MutableLiveData<Boolean>()

    /** True while the orders list shows hidden orders. */
    val hiddenOrders = MutableLiveData<Boolean>()

    /** True while the enquiries list shows hidden enquiries. */
    val hiddenEnquiries = MutableLiveData<Boolean>()

    var isShowingHidden = false

    /** True while a write to the store is in progress. */
    val loading = MutableLiveData<Boolean>()

    private val hiddenMode = MutableLiveData<Boolean>()

    private var pending = false

    private var refreshPending = false

    fun getSelectedItems(): MutableList<MerchantData> = selectedItems

    /** The date range (epoch millis) and search id the merchant feed is narrowed to; null for none. */
    var rangeStart: Long? = null
    var rangeEnd: Long? = null
    private var searchValue: String? = null

    fun startTime(): Long? = rangeStart

    fun endTime(): Long? = rangeEnd

    fun searchId(): String? = searchValue

    fun updateSearchId(id: String?) {
        searchValue = id
    }

    fun hiddenModeLiveData(): MutableLiveData<Boolean> = hiddenMode

    fun setHiddenMode(hidden: Boolean) {
        isShowingHidden = hidden
    }

    /** The list menu is hidden while hidden items are shown. */
    fun isMenuHidden(): Boolean = isShowingHidden

    fun setHiddenEnquiries(hidden: Boolean) {
        isShowingHidden = hidden
    }

    /** True when the orders list must drop its pages and load from the start. */
    fun isPending(): Boolean = pending

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    /** True when the enquiries list must drop its pages and load from the start. */
    fun isRefreshPending(): Boolean = refreshPending

    fun setRefreshPending(pending: Boolean) {
        refreshPending = pending
    }

    /** Posted, since the repositories call it from their worker threads. */
    fun setLoading(loading: Boolean) {
        this.loading.postValue(loading)
    }

    /** Back to the unfiltered, unselected first page. */
    fun reset() {
        selectedFilter = null
        lastKey = null
        isSelecting = false
        isSearching = false
        isShowingHidden = false
        selectedItems.clear()
        pending = false
        refreshPending = false
    }

    /** A loaded first page of orders waiting for the list to reload and take it; null when none. */
    private var pagedItems: List<MerchantData>? = null

    private val pageUpdates = MutableLiveData<Int>()

    private var pageUpdateCount = 0

    fun getItems(): List<MerchantData>? = pagedItems

    fun setItems(items: List<MerchantData>?) {
        pagedItems = items
    }

    /** Set to a new number each time a loaded page is waiting, so the list reloads to show it. */
    fun updateLiveData(): MutableLiveData<Int> = pageUpdates

    fun nextUpdate(): Int = ++pageUpdateCount

    companion object {
        private val shared by lazy { CatalogState() }

        @JvmStatic
        fun getInstance(): CatalogState = shared

        @JvmStatic
        fun create(): CatalogState = shared
    }

    /** A preset date filter of the orders list; a picked custom range clears it. */
    private var dateFilter: String? = null

    fun setStartDate(start: Long?) {
        rangeStart = start
    }

    fun getStartDate(): Long? = rangeStart

    fun setEndDate(end: Long?) {
        rangeEnd = end
    }

    fun getEndDate(): Long? = rangeEnd

    fun setDateFilter(filter: String?) {
        dateFilter = filter
    }

    fun getDateFilter(): String? = dateFilter

    // The property filterLiveData already takes the JVM name getFilterLiveData.
    @JvmName("filterLiveDataOf")
    fun getFilterLiveData(): MutableLiveData<String?> = filterLiveData

    fun getFilterSelections(): String? = selectedFilter

    /** Bulk status editing is the orders list's selecting mode. */
    fun setBulkEditing(editing: Boolean) {
        isSelecting = editing
    }

    fun getBulkStatusUpdateTrigger(): MutableLiveData<Unit> = feedType

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loading

    fun setHiddenOrders(hidden: Boolean) {
        isShowingHidden = hidden
    }

    fun getHiddenOrdersLiveData(): MutableLiveData<Boolean> = hiddenOrders

    fun getSelectedOrders(): MutableList<MerchantData> = selectedItems
    /** Re-sends the filter state when the store's status changed (StoreLimits, on onboarding done), so the lists reload. */
    val statusData = StatusData(filterLiveData)

    fun getStatus(): String? = selectedFilter

    /** What filterLiveData carries: the selected filter chip. */
    fun getFilterState(): String? = selectedFilter

    fun setFilterType(type: String?) {
        selectedFilter = type
    }

    fun setFilterValue(value: String?) {
        updateSearchId(value)
    }

    fun setDateRange(range: Pair<Long, Long>?) {
        rangeStart = range?.first
        rangeEnd = range?.second
    }

    class StatusData(private val target: MutableLiveData<String?>) {
        fun update(status: String?) = target.postValue(status)
    }
}
