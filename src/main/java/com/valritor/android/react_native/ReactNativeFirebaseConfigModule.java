/*
 * Lets JavaScript trigger a remote-config fetch through the ReactNativeFirebaseConfigModule native
 * module.
 */
package com.valritor.android.react_native;

import com.valritor.android.common.firebase.FirebaseManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public final class ReactNativeFirebaseConfigModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    @Override
    public String getName() {
        return "ReactNativeFirebaseConfigModule";
    }

    public ReactNativeFirebaseConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @com.facebook.react.bridge.ReactMethod
    public final void fetchRemoteConfig(String key) {
        // Goes through FirebaseManager's shared instance. Nothing is returned to JavaScript, and
        // the fetch result is not observed here.
        FirebaseManager.Companion.getInstance().getRemoteConfig().fetch();
    }
}
