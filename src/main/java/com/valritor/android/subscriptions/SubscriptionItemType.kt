package com.valritor.android.subscriptions

/** The section kinds of the subscription screen; SubscriptionItem.type is one of SectionType's. */
typealias SubscriptionItemType = SectionType
