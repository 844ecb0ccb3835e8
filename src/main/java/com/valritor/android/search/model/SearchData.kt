/*
 * Holds one search row: texts, display flags, an optional route and its navigation arguments.
 * Every field has a default, so rows can be built from partial data.
 */
package com.valritor.android.search.model

import androidx.annotation.Keep

import com.valritor.android.common.Screen
import com.valritor.android.models.ItemPhoto

@Keep
data class SearchData(
    val title: String? = "",
    val description: String? = "",
    val image: String? = "",
    var priority: Int = SearchDataPriority.HIGH.ordinal,
    val type: SearchDataType? = null,
    val isRecommended: Boolean = false,
    val route: Screen? = null,
    val photo: ItemPhoto? = null,
    val dataMap: HashMap<String, String>? = null
)
