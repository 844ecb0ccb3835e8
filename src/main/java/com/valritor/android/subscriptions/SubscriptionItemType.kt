package com.valritor.android.subscriptions

/** The layout a subscription item is shown with. */
enum class SubscriptionItemType {
    SINGLE_IMAGE
}
