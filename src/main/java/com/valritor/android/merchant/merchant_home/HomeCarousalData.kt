/*
 * Holds carousel media items with an optional aspect ratio; the defaults give an empty carousel
 * with no ratio.
 */
package com.valritor.android.merchant.merchant_home

import androidx.annotation.Keep
import com.valritor.android.models.Config

@Keep
data class HomeCarousalData(
    val aspectRatio: Float? = null,
    val carouselData: List<Config.Media> = emptyList()
)
