package com.valritor.android.common

/** Content padding of a [ShapeStyle] background, in dp. */
data class CardPadding(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int
)
