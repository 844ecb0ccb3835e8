/*
 * Serves merchant feed pages to the Paging library, loading each page from feedFactory.loadItems
 * and keying the next page by the id of the last item returned. For ORDER feeds, loadInitial first
 * answers from items cached in pagingState, or with a single shimmer placeholder when nothing is
 * cached. It then stores freshly loaded items in pagingState and publishes an update on
 * pagingState's LiveData. For other feeds, the first emission answers the callback and any later
 * emission invalidates the source. When a spoof session holds ORDER_READ, results are narrowed to
 * the page role's allowed catalogs; otherwise order lists are filtered by status and hidden flag.
 */
package com.valritor.android.merchant

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PageKeyedDataSource
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.observe
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.OrderStatusFilter as FilterOption
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MerchantPagedDataSource(
    val activity: AppCompatActivity,
    val context: LifecycleOwner,
    val feedFactory: MerchantFeed,
    val extraContext: Map<String, Any>,
    val feedType: MerchantFeedType,
    merchantViewModel: MerchantViewModel
) : PageKeyedDataSource<String, MerchantData>() {
    private val db: StoreRepo = StoreRepo.getInstance()

    /**
     * Shared by every loadInitial call on this source: filled after a fetch, then cleared once a
     * later initial load has served it.
     */
    val pagingState by lazy {
        CatalogState.create()
    }

    // Keeps only the orders that contain an item from a catalog the page role may access.
    private fun filterByAllowedCatalogs(list: List<MerchantData>): List<MerchantData> {
        // Without a page role nothing is shown, so the result is empty rather than unfiltered.
        val pageRole = FirebaseSession.getPageRole(activity) ?: return arrayListOf()

        // A null or empty catalog list means no restriction, so a copy of the whole list is
        // returned.
        if (pageRole.allowedCatalogs.isNullOrEmpty()) return list.toList()

        val filteredItems = arrayListOf<MerchantData>()
        // Entries without an order, such as headers or enquiries, are always dropped here.
        val ordersList = list.filter { it.order != null }
        ordersList.forEach { ord ->
            ord.order?.let { currOrder ->
                if (currOrder.items.any { item -> pageRole.allowedCatalogs.contains(item.catalogId) }) {
                    filteredItems.add(ord)
                }
            }
        }
        return filteredItems
    }

    private fun buildMerchantList(
        list: List<MerchantData>?,
        extraContext: Map<String, Any>,
        needHeader: Boolean
    ): List<MerchantData> {
        var status: String? = null
        // A status of "ALL", or no status, leaves status null so no entry is rejected by status.
        if (extraContext.containsKey("status") && extraContext["status"] != "ALL") {
            status = extraContext["status"] as String
        }

        // A missing flag defaults to false, so hidden orders are left out unless the flag is true.
        val hiddenOrders = (extraContext["hiddenItems"] ?: false) as Boolean

        val controlledList = mutableListOf<MerchantData>()

        // Adds an ORDER_FILTER2 entry at the top carrying every FilterOption label, used only on
        // the first page.
        if (needHeader) {
            val filterOptions = FilterOption.values().map { it.label }
            controlledList.add(
                MerchantData(
                    options = filterOptions,
                    type = MerchantComponentType.ORDER_FILTER2,
                    key = MerchantComponentType.ORDER_FILTER2.toString()
                )
            )
        }

        // With status "PAID" and no hiddenItems, only non-hidden orders whose status is "PAID" are
        // rewrapped as ORDER2 entries; entries without an order never pass.
        list?.forEach { merchantData ->
            if ((status != null && status != "ALL") && merchantData.order?.status != status) {
                //Do nothing
            } else if (merchantData.order != null && merchantData.order?.isHidden == hiddenOrders) {
                controlledList.add(
                    MerchantData(
                        order = merchantData.order,
                        type = MerchantComponentType.ORDER2,
                        key = merchantData.key
                    )
                )
            }
        }

        return controlledList
    }

    /**
     * Returns the id used as the next page key; null means there are no more pages.
     */
    fun lastItemKey(data: List<MerchantData>): String? {
        if (data.isEmpty()) return null

        val lastItem = data.last()
        // Checks order, enquiry, contact, then catalog, so the first populated field decides the
        // key.
        return when {
            lastItem.order != null -> lastItem.order?.id
            lastItem.enquiry != null -> lastItem.enquiry?.id
            lastItem.contact != null -> lastItem.contact?.id
            lastItem.catalog != null -> lastItem.catalog?.id.toString()
            else -> null
        }
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, MerchantData>
    ) {
        Timber.tag(AppContextProvider.getContext()).d("load after is called")
        // HOME and CATALOG feeds load only a single page and never request a next one.
        if (feedType === MerchantFeedType.HOME || feedType === MerchantFeedType.CATALOG) return
        val currentCursor = params.key
        val size = params.requestedLoadSize
        GlobalScope.launch(Dispatchers.Main) {
            // Records whether this page was already delivered, since observe keeps firing on every
            // change.
            var answered = false
            observe(
                feedFactory.loadItems(
                    currentCursor,
                    size,
                    extraContext
                ), context
            ) { list: List<MerchantData> ->
                if (answered) {
                    // A later change reloads the list: a source answers each page only once.
                    invalidate()
                    return@observe
                }
                answered = true
                // Spoofed sessions with ORDER_READ see only orders touching their allowed
                // catalogs, and no status or hidden filtering is applied.
                if (FirebaseSession.hasSpoofSession() && FirebaseSession.hasRole(
                        activity,
                        ROLE_TYPE.ORDER_READ
                    )
                ) {
                    val filteredList = filterByAllowedCatalogs(list)
                    // The cursor comes from the unfiltered list. With 20 requested, 19 returned
                    // items still yield a next key, while 18 end the paging.
                    val nextCursor = if (list.size >= size - 1) {
                        lastItemKey(list)
                    } else null
                    callback.onResult(filteredList, nextCursor)
                } else {
                    val nextCursor = if (list.size >= size - 1) {
                        lastItemKey(list)
                    } else null
                    // Order pages are status-filtered without a header, because the header belongs
                    // only to the first page.
                    val feedItems = if (feedType === MerchantFeedType.ORDER) {
                        buildMerchantList(list, extraContext, false)
                    } else list
                    callback.onResult(feedItems, nextCursor)
                }
            }
        }
    }

    /**
     * Pages only extend forward, and no previous key is ever issued, so there is nothing to load
     * here.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, MerchantData>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, MerchantData>
    ) {
        val size = params.requestedLoadSize
        val itemsToDisplay = pagingState.getItems()
        if (feedType === MerchantFeedType.ORDER) {
            if (itemsToDisplay != null) {
                // Cached items are delivered at once, and the cursor is taken from their last
                // entry.
                val nextCursor = if (itemsToDisplay.size >= size - 1) {
                    lastItemKey(itemsToDisplay)
                } else null
                callback.onResult(itemsToDisplay, null, nextCursor)
                // Clearing the cache makes the next initial load fetch fresh data instead of
                // replaying this list.
                pagingState.setItems(null)
                return
            } else {
                val shimmerData = listOf(
                    MerchantData(
                        type = MerchantComponentType.SHIMMER,
                        key = "shimmer"
                    )
                )
                // The shimmer page has no next key, so this source asks for no further pages after
                // the placeholder.
                callback.onResult(shimmerData, null, null)
            }
        }

        // Runs even after a cached or shimmer answer. For ORDER feeds, the result only refreshes
        // pagingState and does not call the callback.
        GlobalScope.launch(Dispatchers.Main) {
            var answered = false
            observe(feedFactory.loadItems(
                null,
                size,
                extraContext
            ), context) { list: List<MerchantData> ->
                if (feedType === MerchantFeedType.ORDER) {
                    if (FirebaseSession.hasSpoofSession() && FirebaseSession.hasRole(
                            activity,
                            ROLE_TYPE.ORDER_READ
                        )
                    ) {
                        val filteredList = filterByAllowedCatalogs(list)
                        pagingState.setItems(filteredList)
                        // Publishing nextUpdate signals observers of pagingState that fresh items
                        // are cached for the next initial load.
                        pagingState.updateLiveData().value = pagingState.nextUpdate()
                    } else {
                        val feedItems = if (feedType === MerchantFeedType.ORDER) {
                            buildMerchantList(list, extraContext, true)
                        } else list
                        pagingState.setItems(feedItems.toList())
                        pagingState.updateLiveData().value = pagingState.nextUpdate()
                    }
                } else if (answered) {
                    // A later change reloads the list: a source answers its first page only once.
                    invalidate()
                } else {
                    answered = true
                    // Same end-of-list rule as loadAfter: at least size minus one items are needed
                    // before another page is requested.
                    val nextCursor = if (list.size >= size - 1) {
                        lastItemKey(list)
                    } else null

                    callback.onResult(list, null, nextCursor)
                }
            }
        }
    }
}
