/*
 * Holds an id and description with catalog and item indexes that default to -1.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class Blob(
    var id: String? = null,
    var catalogIdx: Int = -1,
    var itemIdx: Int = -1,
    var description: String = ""
)
