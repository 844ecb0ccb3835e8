/*
 * The activity component's injector for BusinessProfileSettingsActivity, reached by
 * BusinessProfileSettingsBaseActivity as its BusinessProfileSettingsInjector.
 */
package com.valritor.android.settings;

public interface SettingsActivityInjector extends BusinessProfileSettingsInjector {
}
