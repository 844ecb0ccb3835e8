/*
 * Assigns the given FeedMixin to the HomeTabbed's feedMixin field, replacing any earlier value.
 */
package com.valritor.android.store;

import com.valritor.android.merchant.MerchantFeedFactory;

public final class HomeTabbedBinder {
    public static void setMerchant(HomeTabbed homeTabbed, MerchantFeedFactory mixin) {
        homeTabbed.feedMixin = mixin;
    }
}
