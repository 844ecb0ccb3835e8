/*
 * Stand-in for com.facebook.react.PackageList, which the React Native CLI generates into an app from
 * the npm packages it autolinks. This build has no node_modules, so nothing is autolinked and the list
 * starts empty; the app adds its packages to it by hand.
 */
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

public class PackageList {
    private final Application application;

    public PackageList(ReactNativeHost reactNativeHost) {
        this(reactNativeHost.getApplication());
    }

    public PackageList(Application application) {
        this.application = application;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
