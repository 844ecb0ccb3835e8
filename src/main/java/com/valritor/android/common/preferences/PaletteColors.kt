package com.valritor.android.common.preferences

import android.graphics.Color

/** The background colours a letter avatar picks from. */
internal val paletteColors: List<Int> by lazy {
    listOf("#FCD581", "#F4A261", "#90CAF9", "#A5D6A7", "#CE93D8").map { Color.parseColor(it) }
}
