/*
 * Declares the injection method that BaseApplication.onCreate calls with the App instance.
 */
package com.valritor.android.common;

public interface AppInjector {
   void inject(App app);
}
