/*
 * Holds an optional default name for catalog data settings.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class CatalogDataConfiguration(
    val defaultName: String? = null,
)
