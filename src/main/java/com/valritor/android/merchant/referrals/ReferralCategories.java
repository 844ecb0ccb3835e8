/*
 * Holds the fixed bottom-sheet options for a referral customer: a single record-payment entry
 * mapped to OrderAction.RECORD_PAYMENT.
 */
package com.valritor.android.merchant.referrals;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.options.OrderAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReferralCategories {
    private static final List<BottomSheetOption<OrderAction>> referralCategories = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.record_payment, "\uf304", OrderAction.RECORD_PAYMENT, false, "Record payment for customer", Integer.valueOf(R.drawable.ic_orders_white_24dp), false, false, false, 456, null)});

    /**
     * Every call returns the same list, which is built once when the class loads.
     */
    public static final List<BottomSheetOption<OrderAction>> getReferralCategories() {
        return referralCategories;
    }
}
