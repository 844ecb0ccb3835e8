/*
 * Shows the images found for one search text as a single page: loadInitial fetches them on a
 * background coroutine, hands them to the paging callback and reports progress through
 * networkState. There is no later page to load, so loadBefore and loadAfter have nothing to do.
 */
package com.valritor.android.pexel

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.models.RecommendedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ImageSearchDataSource(
    private val searchText: String
) : PageKeyedDataSource<Int, RecommendedImage>() {

    /**
     * Set from background threads only, which is why every update goes through postValue.
     */
    val networkState = MutableLiveData<LoadState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RecommendedImage>) {

        networkState.postValue(LoadState.LOADING)
        GlobalScope.launch(Dispatchers.Default) {
            // The service takes the continuation. It either returns the list at once or resumes
            // the coroutine later; either way result holds the fetched images.
            val result = suspendCoroutineUninterceptedOrReturn<List<RecommendedImage>> { AuthServiceProvider.getInstance().fetchRecommendedImages(searchText, it) }
            // Passing null as both page keys tells the paging library there is nothing before or
            // after this page.
            callback.onResult(result, null, null)
            // A null or empty list is reported as EMPTY_RESULT, so the UI can tell "no matches"
            // from "loaded".
            if (result == null || result.isEmpty())
                networkState.postValue(LoadState.EMPTY_RESULT)
            else
                networkState.postValue(LoadState.LOADED)
        }


    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RecommendedImage>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RecommendedImage>) {
    }

}
