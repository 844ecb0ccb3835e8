/*
 * Pairs a page list, empty by default, with a newly built ThemeBuilder.
 */
package com.valritor.android.pages

import androidx.annotation.Keep

@Keep
data class PageInfo(
    var pages: List<Page> = arrayListOf(),
    var themeBuilder: ThemeBuilder? = ThemeBuilder()
)
