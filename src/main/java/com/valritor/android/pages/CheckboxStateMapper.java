/*
 * Turns a settings row's checked state into a CHECKBOX_STATE, either from a SettingsRowView's own
 * isChecked or by finding the check box under a SettingsItemBuilder's root. Both paths give only
 * TRUE or FALSE and never INACTIVE.
 */
package com.valritor.android.pages;

import android.widget.CheckBox;

import com.valritor.android.R;
import com.valritor.android.settings.SettingsItemBuilder;
import com.valritor.android.settings.SettingsRowView;

public final class CheckboxStateMapper {
    public static final CheckboxStateMapper INSTANCE = new CheckboxStateMapper();

    private CheckboxStateMapper() {
    }

    public final CHECKBOX_STATE toCheckboxState(SettingsRowView helper) {
        return helper.isChecked() ? CHECKBOX_STATE.TRUE : CHECKBOX_STATE.FALSE;
    }

    /** The same for a row that SettingsItemBuilder bound, read from its check box. */
    public static CHECKBOX_STATE map(SettingsItemBuilder row) {
        // If the root has no view with this id, box is null and the result is FALSE rather than an
        // exception.
        CheckBox box = row.root().findViewById(R.id.settingsCheckBox);
        return box != null && box.isChecked() ? CHECKBOX_STATE.TRUE : CHECKBOX_STATE.FALSE;
    }

    /**
     * Alias for map, with the same result.
     */
    public static CHECKBOX_STATE fromSettingsItem(SettingsItemBuilder row) {
        return map(row);
    }
}
