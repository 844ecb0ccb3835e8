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
) {
    /**
     * The form the view model builds items in: planName is the analytics line ("Bought by ..."),
     * totalPrice the existing merchant's discount (wallet balance) taken off the plan price.
     */
    constructor(
        sectionType: SectionType,
        image: String? = null,
        descriptions: List<SubscriptionItemDesc> = arrayListOf(),
        successStories: List<SubscriptionSuccessStoryItem> = arrayListOf(),
        planName: String? = null,
        totalPrice: Double = 0.0
    ) : this(sectionType, planName, null, image, totalPrice, descriptions, successStories)
}
