/*
 * Receives the chosen business category, as a string, when the user picks one.
 */
package com.valritor.android.onboarding;

public interface BusinessCategoryCallback {
    void onCategorySelected(String str);
}
