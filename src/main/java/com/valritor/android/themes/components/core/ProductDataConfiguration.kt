/*
 * Holds an optional default product name; @Keep shields it from code shrinking.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class ProductDataConfiguration(
    val defaultName: String? = null
)
