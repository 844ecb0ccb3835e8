/*
 * Holds one business-feed post, and because every field is nullable with a null default, the class
 * also has a no-argument constructor.
 */
package com.valritor.android.merchant.components.business_feed

import androidx.annotation.Keep

@Keep
data class Post(
    var id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val date: String? = null,
    val articleUrl: String? = null,
    val priority: Int? = null
)
