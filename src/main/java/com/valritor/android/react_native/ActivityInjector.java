/*
 * Implemented by the object that RNModuleHiltActivity.generatedComponent() returns, and called
 * once to fill an activity's dependencies.
 */
package com.valritor.android.react_native;

public interface ActivityInjector {
    void injectInto(RNModuleActivity rNModuleActivity);
}
