/*
 * Theme data: optional uid and title, plus component configurations defaulting to empty.
 */
package com.valritor.android.themes.components.core

import androidx.annotation.Keep

@Keep
data class ThemeConfiguration(
    val uid: String? = null,
    val title: String? = null,
    val componentCollection: List<ComponentConfiguration> = emptyList()
)
