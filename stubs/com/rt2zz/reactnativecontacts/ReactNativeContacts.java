/*
 * Stand-in for react-native-contacts' com.rt2zz.reactnativecontacts.ReactNativeContacts (npm source
 * only): the package the app registers. Its contacts module serves JS alone, and no JS runs here, so
 * it registers no module.
 */
package com.rt2zz.reactnativecontacts;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactNativeContacts implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
