/*
 * Supplies pages of posts to the paging library, keyed by the priority of the last post on the
 * previous page. loadInitial starts from priority 10000, and each loadAfter continues from the key
 * it is given. Both read the category from extraContext under "type". Results arrive as LiveData
 * observed on lifecycleOwner, and only the first non-null, non-empty emission reaches the paging
 * callback.
 */
package com.valritor.android.user

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PageKeyedDataSource
import com.valritor.android.merchant.components.business_feed.Post
import com.valritor.android.merchant.components.business_feed.PostListRepository
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BusinessFeedDataSource(
    activity: AppCompatActivity,
    val lifecycleOwner: LifecycleOwner,
    private val extraContext: Map<String, Any?>
) : PageKeyedDataSource<String, Post>() {

    private val storeRepo: StoreRepo = StoreRepo.instance()

    val postRepo: PostListRepository by lazy { PostListRepository.instance() }

    /**
     * Left empty, so no earlier pages are ever requested and the list only grows forward.
     */
    override fun loadBefore(params: LoadParams<String>,callback: LoadCallback<String, Post>) {}

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Post>) {
        val category = extraContext["type"] as String?
        var sentResponse = false

        val key = params.key
        val prevIndex = key.toInt()
        // A key of "0" means there are no further pages
        if (prevIndex == 0) return

        GlobalScope.launch(Dispatchers.Main) {
            postRepo.fetchPosts(prevIndex.toLong(), params.requestedLoadSize.toLong(), category)
                .observe(lifecycleOwner, Observer { posts ->
                    posts ?: return@Observer
                    if (posts.isEmpty()) return@Observer

                    // The paging callback may be invoked only once per load, but the observer can
                    // fire again when the repository data changes; this flag drops those later
                    // emissions.
                    if (!sentResponse) {
                        sentResponse = true
                        // A null priority on the last post becomes -1. If the last priority equals
                        // the requested key, the key "0" is passed on, so the next loadAfter
                        // returns at once. For example, key "9980" returning a page that ends at
                        // 9980 ends paging.
                        val currentFeedIndex = posts.last().priority ?: -1
                        when (currentFeedIndex) {
                            prevIndex -> callback.onResult(posts, "0")
                            else -> callback.onResult(posts, currentFeedIndex.toString())
                        }
                    }
                })
        }
    }

    override fun loadInitial(params: LoadInitialParams<String>,callback: LoadInitialCallback<String, Post>) {
        val pageSize = params.requestedLoadSize
        val category = extraContext["type"] as String?
        var sentResponse = false

        GlobalScope.launch(Dispatchers.Main) {
            postRepo.fetchPosts(10000L, pageSize.toLong(), category)
                .observe(lifecycleOwner, Observer { posts ->
                    posts ?: return@Observer
                    if (posts.isEmpty()) return@Observer

                    if (!sentResponse) {
                        sentResponse = true
                        val currentFeedIndex = posts.last().priority

                        when (currentFeedIndex) {
                            // The page has no previous key. The last post's priority, or "-1" when
                            // it has none, becomes the key for the first loadAfter.
                            null -> callback.onResult(posts, null, "-1")
                            else -> callback.onResult(posts, null, currentFeedIndex.toString())
                        }
                    }
                })
        }
    }
}
