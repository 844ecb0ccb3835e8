/*
 * A single constant, RENAME, so values() holds exactly one entry.
 */
package com.valritor.android.options;

public enum RenameAction {
    RENAME
}
