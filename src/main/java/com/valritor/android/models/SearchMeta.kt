/*
 * Groups search metadata entries by string key under one type string.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class SearchMeta (
    var meta: HashMap<String, SearchOrderCustomerMeta> = HashMap(),
    var type: String = ""
)
