/*
 * One method that injects a BusinessProfileSettingsActivity; BusinessProfileSettingsBaseActivity
 * casts its component to this.
 */
package com.valritor.android.settings;

public interface BusinessProfileSettingsInjector {
    void inject(BusinessProfileSettingsActivity businessProfileSettingsActivity);
}
