/*
 * One success story: an image URL and title, both defaulting to empty.
 */
package com.valritor.android.subscriptions

import androidx.annotation.Keep

@Keep
data class SubscriptionSuccessStoryItem(
    val imageUrl: String = "",
    val title: String = ""
)
