/*
 * Five keyboard actions an input field can be given.
 */
package com.valritor.android.uiComponents;

public enum ImeAction {
    NEXT_FIELD,
    NEW_LINE,
    DONE,
    SEND,
    SEARCH
}
