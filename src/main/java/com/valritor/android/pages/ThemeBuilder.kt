/*
 * Theme settings: a theme type defaulting to CLASSIC, plus collection and product page settings.
 */
package com.valritor.android.pages

import androidx.annotation.Keep

@Keep
data class ThemeBuilder(
    val themeType: THEME_TYPE? = THEME_TYPE.CLASSIC,
    var collectionPage: CollectionPage? = CollectionPage(),
    var productPage: ProductPage? = ProductPage()
)
