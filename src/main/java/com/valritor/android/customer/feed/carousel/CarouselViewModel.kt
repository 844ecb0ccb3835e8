/*
 * Fills a CarouselView with images cached on disk. The view is hidden while each item URL is
 * downloaded on the IO dispatcher to a cache path, unless that file already exists. Then the view
 * is shown, and each page decodes its image from the same path. Both steps derive the file name
 * from a name-based UUID of the URL, so they must stay identical.
 */
package com.valritor.android.customer.feed.carousel

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.synnapps.carouselview.CarouselView
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarouselViewModel : ViewModel() {
    fun bindCarousel(carouselView: CarouselView, carousel: CarouselData) {
        val carousels = carousel.carousels
        // The view stays hidden until every download has finished, so no page asks for a file that
        // is not there yet.
        carouselView.hideViews()
        viewModelScope.launch(Dispatchers.Main) {
            // Download every carousel image into the local cache unless it is already there
            withContext(Dispatchers.IO) {
                carousels.forEach { carouselItem ->
                    carouselItem.url?.let {
                        // A name-based UUID is deterministic, so the same URL maps to the same
                        // cache file on every run and download is skipped.
                        var key = UUID.nameUUIDFromBytes(it.toByteArray())
                        val path = MediaHelper.cachedPath("carousel-$key")
                        if (!File(path).exists()) {
                            MediaHelper.downloadImage(path, carouselItem.url!!)
                        }
                    }
                }
            }
            carouselView.showViews()
            carouselView.setImageListener { position, imageView ->
                carousels[position].url?.let {
                    var key = UUID.nameUUIDFromBytes(it.toByteArray())
                    val path = MediaHelper.cachedPath("carousel-$key")
                    // If decoding runs out of memory, that page is left without an image instead
                    // of crashing.
                    try {
                        imageView.setImageDrawable(Drawable.createFromPath(path))
                    } catch (ignored: OutOfMemoryError) {

                    }
                }
            }
            carouselView.pageCount = carousels.size
        }

    }
}
