/*
 * Holds one optional dimension string describing a single banner's settings.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class BannerConfiguration(
    val dimension: String? = null,
)
