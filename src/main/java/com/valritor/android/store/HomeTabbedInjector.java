/*
 * Declares the inject call that InjectableActivity makes on its component for a HomeTabbed.
 */
package com.valritor.android.store;

public interface HomeTabbedInjector {
    void inject(HomeTabbed homeTabbed);
}
