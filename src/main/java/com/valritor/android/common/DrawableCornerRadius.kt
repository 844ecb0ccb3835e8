package com.valritor.android.common

/** Corner radii of a [DrawableStyle], in dp. */
data class DrawableCornerRadius(
    val topLeft: Int,
    val topRight: Int,
    val bottomRight: Int,
    val bottomLeft: Int
)
