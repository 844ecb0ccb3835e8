/*
 * Supplies a PagedList, keyed by Int, from a LiveData page provided by FeedDataSource. loadInitial
 * launches a coroutine on the main thread, where LiveData.observe must be called, and requests the
 * page at 0 with the requested size. InitialObserver passes each emitted list to the initial
 * callback with no previous key. The next key is the id from findFirstItemId. Observation is tied
 * to the owner's lifecycle.
 */
package com.valritor.android.customer.feed.adapters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PageKeyedDataSource
import com.valritor.android.customer.feed.FeedDataSource
import com.valritor.android.customer.feed.adapters.items.FeedItem
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ComponentPagedDataSource(
  val owner: LifecycleOwner,
  val feedFactory: FeedDataSource) : PageKeyedDataSource<Int, FeedItem>() {

  private val appRepo: StoreRepo = StoreRepo.instance

  override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, FeedItem>) {
    GlobalScope.launch(Dispatchers.Main) {
      feedFactory.pagedFeed(0, params.requestedLoadSize).observe(owner, InitialObserver(callback))
    }
  }

  override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, FeedItem>) {

  }

  override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, FeedItem>) {

  }

  /**
   * Returns the item id of the last product in the first FeedItem's component. It returns null
   * when the list is empty or any link on that path is null. For example, products with ids 7, 8
   * and 9 give 9.
   */
  fun findFirstItemId(data: List<FeedItem>): Int? {
    var id: Int? = null
    if (data.isNotEmpty()) {
      id = data.first().component?.feedData?.products?.lastOrNull()?.item?.id
    }
    return id
  }

  private inner class InitialObserver(private val callback: LoadInitialCallback<Int, FeedItem>) : Observer<List<FeedItem>> {

    override fun onChanged(t: List<FeedItem>) {
      callback.onResult(t, null, findFirstItemId(t))
    }

  }
}
