/*
 * Holds one result constant whose number, 401, is returned by both getValue and getCode.
 */
package com.valritor.android.premium;

public enum ResultCode {
    ADD_ITEM_SUCCESS(401);

    private final int value;

    private ResultCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getCode() {
        return this.value;
    }
}
