/*
 * Describes what a theme component opens: a catalog and product, a page, or a link, each optional.
 */
package com.valritor.android.themes.components.theme_router

import androidx.annotation.Keep

@Keep
data class ThemeAction(
  var catalogIdx: String? = null, var productIdx: String? = null,
  var pageId: String? = null,
  var link: String? = null
) {
}
