/*
 * Builds search results and recommendation lists for a search screen from two sources: the store
 * held by StoreRepo (catalogs and their items) and the services and knowledge-base lists from
 * FirebaseManager. Each private search method filters one source with a case-insensitive substring
 * match. It then turns each match into a SearchData with a fixed priority and route, and caps the
 * count. handleInput waits, then either runs search and sorts the results by priority or shows the
 * recommendations the caller passed in, and pushes the list into the adapter. Both sources are
 * reached through getStoreState and getRemoteConfig.
 */
package com.valritor.android.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.Screen
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.flattenLists
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.SubscriptionRepository
import com.valritor.android.search.model.SearchData
import com.valritor.android.search.model.SearchDataPriority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    /**
     * Each provider calls getInstance only on first access, so creating the view model does not
     * reach the singletons.
     */
    private val storeStateProvider by lazy { StoreRepo.getInstance() }
    private val analyticsProvider by lazy { AnalyticsTracker.getInstance() }
    private val catalogRepositoryProvider by lazy { MetaRepo.getInstance() }
    private val resourceProvider by lazy { StoreLimits.getInstance() }
    private val appConfigProvider by lazy { SubscriptionRepository.companion.getInstance() }
    private val remoteConfigProvider by lazy { FirebaseManager.getInstance() }


    // Search through catalogs
    private fun searchCatalogs(keyword: String): List<SearchData> {
        // Returns an empty list when there is no store or no catalogs. Otherwise it returns at
        // most 10 catalogs whose names contain the keyword, described by item count (a catalog
        // with 3 items shows "3 products") and pictured by its first item's first photo.
        return getStoreState().getStore()?.catalogs?.filter { catalog ->
            catalog.name.contains(keyword, ignoreCase = true)
        }
            ?.map { catalog ->
                SearchData(
                    catalog.name,
                    catalog.items.size.toString() + " products",
                    priority = SearchDataPriority.MEDIUM.ordinal,
                    route = Screen.CATALOG,
                    photo = catalog.items.firstOrNull()?.photos?.firstOrNull(),
                    dataMap = hashMapOf("catalogId" to catalog.id.toString())
                )
            }?.take(10) ?: listOf()
    }

    // Search through items
    private fun searchProducts(keyword: String): List<SearchData> {
        // Matches are collected per catalog, flattened in catalog order and then cut to 10, so
        // items from earlier catalogs fill the cap first.
        return getStoreState().getStore()?.catalogs?.mapNotNull { catalog ->
            catalog.items.filter { item ->
                val nameMatch = item.name.contains(keyword, ignoreCase = true)
                // An item without a SKU can match only by name.
                val skuMatch = item.skuId?.contains(keyword, ignoreCase = true) ?: false

                nameMatch ||
                        skuMatch
            }.map { item ->
                SearchData(
                    title = item.name,
                    description = "Product",
                    priority = SearchDataPriority.HIGH.ordinal,
                    route = Screen.PRODUCT,
                    photo = item.photos.firstOrNull(),
                    dataMap = hashMapOf(
                        "catalogId" to catalog.id.toString(),
                        "productId" to item.id.toString(),
                    )
                )
            }
        }?.flatten()?.take(10) ?: listOf()
    }

    // Search through support media
    private fun searchMedia(keyword: String): List<SearchData> {
        return getRemoteConfig().getServicesList().filter { media ->
            val matchTitle = media.title.contains(keyword, ignoreCase = true)
            val matchDescription = media.description.contains(keyword, ignoreCase = true)
            // An entry matches if any one of its search terms contains the keyword.
            val matchSearchTerms = media.searchTerms.firstOrNull { it.contains(keyword, ignoreCase = true) }

            matchTitle ||
                    matchDescription ||
                    matchSearchTerms != null
        }.mapNotNull { media ->
            val route = Screen.values().firstOrNull { it.name == media.route } ?: return@mapNotNull null
            // Reached only when the entry's route string equals the name of a Screen constant;
            // other entries were dropped just above.
            SearchData(
                title = media.title,
                description = media.description,
                route = route,
                priority = SearchDataPriority.LOW.ordinal,
            )
        }.take(10)
    }

    /**
     * Uses the same matching as searchMedia but on knowledge-base media, always routes to
     * TUTORIAL_INVENTORY with the link under "URL", and keeps at most 5.
     */
    private fun searchTutorials(keyword: String): List<SearchData> {
        return getRemoteConfig().getKnowledgeBaseMedia().filter { media ->
            val matchTitle = media.title.contains(keyword, ignoreCase = true)
            val matchDescription = media.description.contains(keyword, ignoreCase = true)
            val matchSearchTerms = media.searchTerms.firstOrNull { it.contains(keyword, ignoreCase = true) } != null

            matchTitle ||
                    matchDescription ||
                    matchSearchTerms
        }.map { media ->
            SearchData(
                title = media.title,
                description = media.description,
                route = Screen.TUTORIAL_INVENTORY,
                priority = SearchDataPriority.HIGH.ordinal,
                dataMap = hashMapOf("URL" to media.link)
            )
        }.take(5)
    }

    /**
     * Ignores any keyword and has no cap; every entry marked recommended is returned, flagged with
     * isRecommended.
     */
    fun getRecommendedTutorials(): List<SearchData> {
        return getRemoteConfig().getKnowledgeBaseMedia().filter {
            it.isRecommended
        }.map { media ->
            SearchData(
                title = media.title,
                description = media.description,
                route = Screen.TUTORIAL_INVENTORY,
                priority = SearchDataPriority.HIGH.ordinal,
                isRecommended = true,
                dataMap = hashMapOf("URL" to media.link)
            )
        }
    }

    /**
     * Unlike getRecommendedTutorials, entries whose route names no Screen constant are dropped.
     */
    fun getRecommendedMedia(): List<SearchData> {
        return getRemoteConfig().getServicesList().filter {
            it.isRecommended
        }.mapNotNull { media ->
            val route = Screen.values().firstOrNull { it.name == media.route } ?: return@mapNotNull null
            SearchData(
                title = media.title,
                description = media.description,
                route = route,
                priority = SearchDataPriority.LOW.ordinal,
                isRecommended = true,
            )
        }
    }

    fun handleInput(keyword: String, adapter: SearchActivity.SearchAdapter, recommendations: List<SearchData>) {
        // Runs on the main dispatcher, so the search and the adapter update both happen on the UI
        // thread once the delay ends.
        viewModelScope.launch(Dispatchers.Main) {
            // Wait briefly so the list is not rebuilt on every keystroke
            delay(800L)
            // An empty keyword shows the caller's recommendations instead of running any search.
            if (keyword.isNotEmpty()) {
                // The sort is stable, so results with equal priority keep the order search
                // produced: catalogs, products, tutorials, then media.
                val searchList = search(keyword).sortedWith(SearchPriorityComparator())
                adapter.setItems(searchList)
            } else {
                adapter.setItems(recommendations)
            }
            // A full refresh is requested after either branch, since the whole item list was
            // replaced.
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Each source is capped on its own, at 10 catalogs, 10 products, 5 tutorials and 10 media
     * entries.
     */
    fun search(keyword: String): List<SearchData> {
        return flattenLists(
            searchCatalogs(keyword),
            searchProducts(keyword),
            searchTutorials(keyword),
            searchMedia(keyword)
        )
    }

    private class SearchPriorityComparator : Comparator<SearchData> {
        override fun compare(o1: SearchData?, o2: SearchData?): Int {
            // Priorities are enum ordinals stored as numbers, so the order follows
            // SearchDataPriority's declaration order; compareValues puts a null before any value.
            return compareValues(o1?.priority, o2?.priority)
        }
    }

    /**
     * Used by the catalog and product searches to reach the current store.
     */
    fun getStoreState(): StoreRepo = storeStateProvider

    /**
     * Supplies both the services list and the knowledge-base media to the search and
     * recommendation methods.
     */
    fun getRemoteConfig(): FirebaseManager = remoteConfigProvider
}
