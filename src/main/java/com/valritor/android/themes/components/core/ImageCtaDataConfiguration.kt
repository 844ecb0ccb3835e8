/*
 * Holds one optional dimension string for image CTA data settings.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class ImageCtaDataConfiguration(
    val dimension: String? = null,
)
