/*
 * Holds one subscription item's data: a layout type, offer text, image, discount, description rows
 * and success stories.
 */
package com.valritor.android.subscriptions

import androidx.annotation.Keep

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class SubscriptionItem(
    val type: SubscriptionItemType = SubscriptionItemType.SINGLE_IMAGE,
    val analyticDesc: String? = null,
    val offer: String? = null,
    val imageUrl: String? = null,
    val existingMerchantDiscount: Double = 0.0,
    val description: List<SubscriptionItemDesc> = arrayListOf(),
    val successStoryItems: List<SubscriptionSuccessStoryItem> = arrayListOf()
)
