/*
 * Stand-in for the listener type of Xiaomi's install-referrer library (not served). AppsFlyer names
 * it on its optional Xiaomi path, and the JVM's verifier needs the type to load AppsFlyer's classes.
 * The library's client class is not here, so AppsFlyer skips that path, as on a device without it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
