/*
 * The activity component's injector for RNModuleActivity, reached by RNModuleHiltActivity as its
 * ActivityInjector.
 */
package com.valritor.android.react_native;

public interface ReactNativeActivityInjector extends ActivityInjector {
    void inject(RNModuleActivity rNModuleActivity);

    @Override
    default void injectInto(RNModuleActivity rNModuleActivity) {
        inject(rNModuleActivity);
    }
}
