/*
 * Bundles optional min and max values with per-banner settings and a standard banner setting.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class BannerDataConfiguration(
    val min: Int? = null,
    val max: Int? = null,
    val bannerConfiguration: List<BannerConfiguration?> = listOf(),
    val standardConfiguration: BannerConfiguration? = null,
)
