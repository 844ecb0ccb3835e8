/*
 * Groups a list of option strings under one variant name, both defaulting empty.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep data class ItemVariant(
    var variantName : String = "",
    var variants : List<String> = listOf()
)
