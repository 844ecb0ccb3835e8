/*
 * Holds an image's thumbnail and original URLs with a mutable selection flag that starts false.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class RecommendedImage constructor(
    var isSelected : Boolean = false,
    val id: Int,
    val thumbnailUrl: String,
    val originalUrl: String,
    val isPexelImage: Boolean
)
