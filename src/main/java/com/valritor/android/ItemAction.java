/*
 * The two item actions, delete and duplicate, used to tag bottom-sheet options.
 */
package com.valritor.android;

public enum ItemAction {
    DELETE,
    DUPLICATE
}
