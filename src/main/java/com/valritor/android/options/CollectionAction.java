/*
 * The options of a collection's bottom sheet (BottomSheetOptions.getCollectionOptions).
 */
package com.valritor.android.options;

public enum CollectionAction {
    EDIT,
    SHARE,
    DELETE
}
