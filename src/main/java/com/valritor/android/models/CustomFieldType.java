/*
 * Lists the value kinds a custom field can hold, each tied to the string resource used as its
 * label.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

import com.valritor.android.R;

@Keep
public enum CustomFieldType {
    DOUBLE(R.string.cf_numeric_value),
    BOOLEAN(R.string.cf_boolean),
    DATE(R.string.cf_date_time),
    LINK(R.string.cf_link),
    STRING(R.string.cf_text);
    
    /**
     * An R.string resource id, not text; resolve it through resources before showing it.
     */
    private final int value;

    CustomFieldType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
