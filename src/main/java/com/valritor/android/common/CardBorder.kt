package com.valritor.android.common

import androidx.annotation.ColorRes

/**
 * Border of a [ShapeStyle]: width in dp and colour resource; [cornerRadiusDP] rounds the top
 * corners and [cornerRadiusDP2] the bottom ones.
 */
data class CardBorder(
    val width: Int,
    @ColorRes val strokeColor: Int,
    val cornerRadiusDP: Float = 0f,
    val cornerRadiusDP2: Float = 0f
)
