/*
 * Builds the paged image search for the sheet and turns the current picks into local files.
 * searchPhotos creates a new data source factory and paged LiveData for each query.
 * getNetworkState then follows the load state of whichever source that factory currently holds, so
 * it works only after searchPhotos has run.
 */
package com.valritor.android.pexel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.valritor.android.common.AppPaths
import com.valritor.android.common.MediaHelper
import com.valritor.android.models.RecommendedImage

class PexelViewModel : ViewModel() {
    lateinit var productImageSuggestionDataSourceFactory: SearchDataSourceFactory
    lateinit var photosPagedList: LiveData<PagedList<RecommendedImage>>
    private val helperLazy: ImageSuggestionHelper by lazy {
        ImageSuggestionHelper.create()
    }

    /**
     * Downloads each pick's thumbnail, not its original, into the cache's trash folder and returns
     * the paths in selection order; an image with id 42 is saved as <cache>/trash/42.jpg. No picks
     * gives an empty list.
     */
    suspend fun downloadFromInternet(): ArrayList<String> {
        val imageUrls = arrayListOf<String>()
        helperLazy.selectedImages().forEach {
            val rawPath = "${AppPaths.CacheDirectory.path()}/trash/${it.id}.jpg"
            MediaHelper.downloadImage(rawPath, it.thumbnailUrl)
            imageUrls.add(rawPath)
        }
        return imageUrls
    }

    fun searchPhotos(searchText: String): LiveData<PagedList<RecommendedImage>> {
        productImageSuggestionDataSourceFactory = SearchDataSourceFactory(searchText)
        val config = PagedList.Config.Builder().apply {
            // Pages of 5 items, with placeholders standing in for positions not yet loaded.
            setEnablePlaceholders(true)
            setPageSize(5)
        }.build()
        photosPagedList = LivePagedListBuilder(productImageSuggestionDataSourceFactory, config).build()
        return photosPagedList
    }


    fun getNetworkState(): LiveData<LoadState> {
        // switchMap re-subscribes whenever the factory publishes a new data source, so the state
        // keeps following the latest source.
        return Transformations.switchMap<ImageSearchDataSource, LoadState>(
            productImageSuggestionDataSourceFactory.sourceLiveData,
            ImageSearchDataSource::networkState
        )
    }
}
