package com.valritor.android.pages;

import com.valritor.android.settings.SettingsRowView;

public final class CheckboxStateMapper {
    public static final CheckboxStateMapper INSTANCE = new CheckboxStateMapper();

    private CheckboxStateMapper() {
    }

    /**
     * A checked row maps to TRUE and an unchecked one to FALSE. INACTIVE never comes from here.
     */
    public final CHECKBOX_STATE toCheckboxState(SettingsRowView helper) {
        return helper.isChecked() ? CHECKBOX_STATE.TRUE : CHECKBOX_STATE.FALSE;
    }
}
