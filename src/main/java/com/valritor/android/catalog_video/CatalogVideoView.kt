package com.valritor.android.catalog_video

import android.app.Activity
import com.hw.photomovie.render.GLTextureView

/**
 * The screen a [CatalogVideoPresenter] drives: it takes the filter and animation choices the
 * presenter offers, and gives the presenter its texture view and its activity.
 */
interface CatalogVideoView {
    fun setFilters(filters: List<FilterConfig>)

    fun setAnimations(items: List<FilterItem>)

    fun getTextureView(): GLTextureView

    fun getActivity(): Activity
}
