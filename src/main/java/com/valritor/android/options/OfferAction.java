/*
 * The options of an offer's bottom sheet (BottomSheetOptions.getOfferOptions).
 */
package com.valritor.android.options;

public enum OfferAction {
    EDIT,
    DELETE
}
