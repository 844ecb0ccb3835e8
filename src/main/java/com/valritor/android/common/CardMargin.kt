package com.valritor.android.common

/** Outer inset of a [ShapeStyle] background, in dp; a negative side hides that edge. */
data class CardMargin(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int
)
