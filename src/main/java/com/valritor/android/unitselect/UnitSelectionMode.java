/*
 * Lists the two unit selection modes, edit and add, as lowercase constants.
 */
package com.valritor.android.unitselect;

public enum UnitSelectionMode {
    edit,
    add
}
