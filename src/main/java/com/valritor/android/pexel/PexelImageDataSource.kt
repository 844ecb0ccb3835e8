package com.valritor.android.pexel

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.models.RecommendedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProductImageSuggestionDataSource(
    private val searchText: String
) : PageKeyedDataSource<Int, RecommendedImage>() {

    val state = MutableLiveData<LoadState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RecommendedImage>) {

        state.postValue(LoadState.LOADING)
        GlobalScope.launch(Dispatchers.Default) {
            val result = AuthServiceProvider.getInstance().fetchRecommendedImages(searchText = searchText)
            callback.onResult(result, null, null)
            if (result == null || result.isEmpty())
                state.postValue(LoadState.EMPTY_RESULT)
            else
                state.postValue(LoadState.LOADED)
        }


    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RecommendedImage>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RecommendedImage>) {
    }

}
