/*
 * Switch-case table for EnquiryAction in which only HIDDEN_ENQUIRIES maps to case 1; all other
 * constants stay 0.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.options.EnquiryAction;

public final class HiddenEnquiriesSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[EnquiryAction.values().length];

    static {
        $EnumSwitchMapping$0[EnquiryAction.HIDDEN_ENQUIRIES.ordinal()] = 1;
    }
}
