/*
 * Pages posters forward by joining two LiveData sources: the view model's filtered posters come
 * first, then posts fetched from the repository and turned into posters. Each load launches on the
 * main dispatcher and observes the view model source. Inside that observer it observes the
 * repository source, so the combined list is built only after both have emitted. A local flag
 * makes the paging callback fire just once per load, even if either source emits again. The
 * next-page key comes from the first combined poster's id.
 */
package com.valritor.android.poster

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PageKeyedDataSource
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.merchant.components.business_feed.PostListRepository
import com.valritor.android.merchant.components.business_feed.toPoster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PosterDataSource(
  private val activity: AppCompatActivity,
  val lifecycleOwner: LifecycleOwner
) : PageKeyedDataSource<String, Poster>() {
  /**
   * Scoped to the activity, so this view model instance is the one the activity already holds.
   */
  val viewModel: PosterViewModel = ViewModelProvider(activity)[PosterViewModel::class.java]
  val feed: PostListRepository by lazy { PostListRepository.instance() }
  override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Poster>) {
    // A key that is not numeric becomes null, and both queries then start at 0.
    val key = params.key.toLongOrNull()
    var isCallbackInvoked = false

    GlobalScope.launch(Dispatchers.Main) {
      LiveDataUtils.observe(
        viewModel.getFilteredPosters(key ?: 0, 10),
        lifecycleOwner,
        Observer { posters1 ->
          val posters = posters1 ?: emptyList()
          LiveDataUtils.observe(
            feed.fetchPosts(key ?: 0, 10, null),
            lifecycleOwner,
            Observer {
              it?.toPoster()
              val a = it?.toPoster() ?: emptyList()
              val c = posters.plus(a)
              // Later emissions from either LiveData are ignored once a page has been delivered.
              if (!isCallbackInvoked) {
                isCallbackInvoked = true
                // For example, if the first poster's id is 42, the next key is "42". An id that is
                // not numeric gives null.
                val l = c.firstOrNull()?.id?.toString()?.toLongOrNull()
                if (l == null) {
                  // An empty page ends the list.
                  callback.onResult(c, null)
                } else if(l == key) {
                  // If the first id equals the requested key (42 for key "42"), the next key falls
                  // back to "0".
                  callback.onResult(c, "0")
                } else {
                  callback.onResult(c, l.toString())
                }
              }
            }
          )
        }
      )
    }
  }

  /**
   * Pages are never prepended.
   */
  override fun loadBefore(
    params: LoadParams<String>, callback: LoadCallback<String, Poster>
  ) = Unit

  override fun loadInitial(
    params: LoadInitialParams<String>,
    callback: LoadInitialCallback<String, Poster>
  ) {
    var isCallbackInvoked = false

    GlobalScope.launch(Dispatchers.Main) {
      LiveDataUtils.observe(
        viewModel.getFilteredPosters(10000, 10),
        lifecycleOwner,
        Observer { posters1 ->
          val posters = posters1 ?: emptyList()
          LiveDataUtils.observe(
            feed.fetchPosts(10000, 10, null),
            lifecycleOwner,
            Observer {
              val a = it?.toPoster() ?: emptyList()
              val c = posters.plus(a)
              if (!isCallbackInvoked) {
                isCallbackInvoked = true
                // The first page uses 10000 and 10 for both sources. The first id is used unparsed
                // as the next key, and null ends the list.
                callback.onResult(c, null, c.firstOrNull()?.id?.toString())
              }
            }
          )
        }
      )
    }
  }
}
