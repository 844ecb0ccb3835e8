/*
 * Describes one theme component, with its type, variant and the data settings for each kind of
 * content.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

/**
 * Every field is nullable with a null default, so an instance built with no arguments is valid.
 */
@Keep
data class ComponentConfiguration(
    val componentType: Component.ThemeComponentType? = null,
    val variant: String? = null,
    val catalogData: CatalogDataConfiguration? = null,
    val productData: ProductDataConfiguration? = null,
    val bannerData: BannerDataConfiguration? = null,
    val imageCtaData: ImageCtaDataConfiguration? = null,
)
