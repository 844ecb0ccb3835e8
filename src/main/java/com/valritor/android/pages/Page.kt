/*
 * Names one page by id and name, and isHidden defaults to false.
 */
package com.valritor.android.pages

import androidx.annotation.Keep

@Keep
data class Page(
    var id: String? = null,
    var name: String? = null,
    var isHidden: Boolean = false
)
