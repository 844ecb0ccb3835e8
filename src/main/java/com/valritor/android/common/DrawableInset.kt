package com.valritor.android.common

/** Insets, in dp, that [DrawableBuilder] wraps the drawable in; negative values push it outwards. */
data class DrawableInset(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
