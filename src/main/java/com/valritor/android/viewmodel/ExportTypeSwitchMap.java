/*
 * Maps each ExportAction ordinal to a case number for switch statements.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.options.ExportAction;

public final class ExportTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ExportAction.values().length];

    static {
        // PDF through HIDDEN_ORDERS take cases 1 to 6 in this order; any other constant stays 0
        // and matches no case.
        $EnumSwitchMapping$0[ExportAction.PDF.ordinal()] = 1;
        $EnumSwitchMapping$0[ExportAction.CSV.ordinal()] = 2;
        $EnumSwitchMapping$0[ExportAction.FILTER.ordinal()] = 3;
        $EnumSwitchMapping$0[ExportAction.BULK_EDIT_ORDER_STATUS.ordinal()] = 4;
        $EnumSwitchMapping$0[ExportAction.PAYMENT_REPORT.ordinal()] = 5;
        $EnumSwitchMapping$0[ExportAction.HIDDEN_ORDERS.ordinal()] = 6;
    }
}
