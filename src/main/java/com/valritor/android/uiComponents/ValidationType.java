/*
 * Kinds of input check, each paired with a fixed English error message that getMessage returns.
 */
package com.valritor.android.uiComponents;

public enum ValidationType {
    DEFAULT("Invalid Input"),
    MOBILE_NUMBER("Please enter 10-digit phone number"),
    EMAIL("Please enter a valid email ID"),
    PIN_CODE("Please enter a valid pin code");
    
    private final String message;

    private ValidationType(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
