/*
 * Holds one int per CustomerInfoField; the values are filled once when the class loads.
 */
package com.valritor.android.customer;

// Maps each CustomerInfoField to its switch case number.
public final class FieldOrdinalSwitchMap {
    /**
     * Indexed by ordinal. With the declaration order ALT_NUMBER, EMAIL, ADDRESS, NICK_NAME, the
     * table reads [3, 2, 4, 1]. A constant added later stays 0 until it is given a case.
     */
    public static final int[] $SwitchMap$com$valritor$android$customer$CustomerInfoField = new int[CustomerInfoField.values().length];

    static {
        $SwitchMap$com$valritor$android$customer$CustomerInfoField[CustomerInfoField.NICK_NAME.ordinal()] = 1;
        $SwitchMap$com$valritor$android$customer$CustomerInfoField[CustomerInfoField.EMAIL.ordinal()] = 2;
        $SwitchMap$com$valritor$android$customer$CustomerInfoField[CustomerInfoField.ALT_NUMBER.ordinal()] = 3;
        $SwitchMap$com$valritor$android$customer$CustomerInfoField[CustomerInfoField.ADDRESS.ordinal()] = 4;
    }
}
