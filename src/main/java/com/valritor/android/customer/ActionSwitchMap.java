/*
 * Two int tables, indexed by ordinal and filled once when the class loads.
 */
package com.valritor.android.customer;

import com.valritor.android.options.OrderAction;
import com.valritor.android.options.ItemAction;

// Maps action enum constants to their switch case numbers.
public final class ActionSwitchMap {
    /**
     * In the ItemAction table, EDIT is case 1 and DELETE is case 2; every other constant keeps 0.
     */
    public static final int[] $SwitchMap$com$valritor$android$actions$ItemAction = new int[ItemAction.values().length];
    public static final int[] $SwitchMap$com$valritor$android$actions$CustomerAction;

    static {
        $SwitchMap$com$valritor$android$actions$ItemAction[ItemAction.EDIT.ordinal()] = 1;
        $SwitchMap$com$valritor$android$actions$ItemAction[ItemAction.DELETE.ordinal()] = 2;
        // The table is created inside the static block, before its entries are set, because the
        // final field is assigned only here.
        $SwitchMap$com$valritor$android$actions$CustomerAction = new int[OrderAction.values().length];
        // Cases run from 1 to 7 in the order listed. Constants not named here map to 0, which
        // matches no case.
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.ENQUIRIES.ordinal()] = 1;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.ORDERS.ordinal()] = 2;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.RECORD_PAYMENT.ordinal()] = 3;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.CREATE_REFERRAL.ordinal()] = 4;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.SHARE_REFERRAL_WHATSAPP.ordinal()] = 5;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.WHOLESALE_PRICING.ordinal()] = 6;
        $SwitchMap$com$valritor$android$actions$CustomerAction[OrderAction.SHARE_REFERRAL.ordinal()] = 7;
    }
}
