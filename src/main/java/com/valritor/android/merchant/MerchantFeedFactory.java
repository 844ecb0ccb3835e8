/*
 * Maps a MerchantFeedType to the MerchantView that drives that screen. ORDER and HOME return the
 * single instances held in the public fields, which must be assigned before those types are
 * requested. CUSTOMER_ORDER and REFERRAL share one branch, and SIDEBAR_SERVICES always throws.
 * Every other listed type gets a new object on each call.
 */
package com.valritor.android.merchant;

import com.valritor.android.merchant.orders.OrdersScreenHelper;
import com.valritor.android.merchant.customer_addition.CustomersScreenDelegate;
import com.valritor.android.merchant.enquiry.EnquiryScreenDelegate;
import com.valritor.android.merchant.merchant_home.MerchantHomeScreen;
import com.valritor.android.merchant.referrals.ReferralScreenConfig;
import com.valritor.android.merchant.toolbar.ToolbarConfigurator;
import com.valritor.android.notification_dashboard.NotificationDashboardConfig;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class MerchantFeedFactory {
    /**
     * Must be set before createFeed(ORDER), or that call throws
     * UninitializedPropertyAccessException.
     */
    public OrdersScreenHelper merchantOrderImpl;
    /**
     * Must be set before createFeed(HOME), or that call throws
     * UninitializedPropertyAccessException.
     */
    public MerchantHomeScreen merchantHomeImpl;

    public final MerchantView createFeed(MerchantFeedType feedType) {
        Intrinsics.checkNotNullParameter(feedType, "feedType");
        switch (feedType) {
            case ORDER:
                OrdersScreenHelper ordersScreenHelper = this.merchantOrderImpl;
                if (ordersScreenHelper != null) {
                    return ordersScreenHelper;
                }
                Intrinsics.throwUninitializedPropertyAccessException("merchantOrderImpl");
                // Never reached, because the call above always throws; it only ends the branch
                // under Java's flow rules.
                throw null;
            case ENQUIRY:
                return new EnquiryScreenDelegate();
            case CUSTOMER:
                return new CustomersScreenDelegate();
            case CATALOG:
                return new ToolbarConfigurator();
            // CUSTOMER_ORDER falls through and gets the same kind of ReferralScreenConfig as
            // REFERRAL.
            case CUSTOMER_ORDER:
            case REFERRAL:
                return new ReferralScreenConfig();
            case HOME:
                MerchantHomeScreen merchantHomeFeed = this.merchantHomeImpl;
                if (merchantHomeFeed != null) {
                    return merchantHomeFeed;
                }
                Intrinsics.throwUninitializedPropertyAccessException("merchantHomeImpl");
                throw null;
            case NOTIFICATION_DASHBOARD:
                return new NotificationDashboardConfig();
            case SIDEBAR_SERVICES:
                // Requesting this type always throws NotImplementedError.
                throw new NotImplementedError();
            default:
                // Reached only for a MerchantFeedType constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
