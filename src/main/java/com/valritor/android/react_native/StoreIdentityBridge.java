/*
 * Gives JavaScript the StoreIdentityBridge module for store identity and role checks. Methods that
 * need a screen resolve the current React activity through ActivityResolver, and do nothing when
 * it is missing. They then call Authenticator or FirebaseSession to spoof a store, to switch back
 * after a confirmation dialog, or to test roles, and report results through the given callback.
 */
package com.valritor.android.react_native;

import com.valritor.android.common.firebase.Authenticator;
import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.models.user.ROLE_TYPE;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreIdentityBridge extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Resolved to the shared ReactNativeHelper through RnHelperProvider on the first getRnHelper
     * call.
     */
    private final Lazy rnHelperDelegate;

    @Override
    public String getName() {
        return "StoreIdentityBridge";
    }

    public StoreIdentityBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.rnHelperDelegate = LazyKt.lazy(RnHelperProvider.INSTANCE);
    }

    public final ReactNativeHelper getRnHelper() {
        Lazy delegate = this.rnHelperDelegate;
        return (ReactNativeHelper) delegate.getValue();
    }

    @com.facebook.react.bridge.ReactMethod
    public final void spoofStore(String spoofId) {
        AppCompatActivity activity;
        if (!(getCurrentActivity() == null || (activity = ActivityResolver.findActivity(getCurrentActivity())) == null)) {
            Authenticator.spoofStore(activity, spoofId);
        }
    }

    @com.facebook.react.bridge.ReactMethod
    public final void switchBackStore() {
        AppCompatActivity activity;
        if (!(getCurrentActivity() == null || (activity = ActivityResolver.findActivity(getCurrentActivity())) == null)) {
            // SwitchBackAction, which calls Authenticator.switchBack on this activity, is passed
            // to the dialog helper. The $default form fills the omitted parameters with their
            // defaults.
            DialogsKt.showCustomConfirmationDialog$default(activity, "Do you want to switch back to your own store?", "Switch", "Cancel", false, 0, 0, null, null, null, new SwitchBackAction(activity), 1008, null);
        }
    }

    @com.facebook.react.bridge.ReactMethod
    public final void checkForAccess(String access, Callback callback) {
        AppCompatActivity activity;
        // Without an activity the callback is never invoked. ROLE_TYPE.valueOf needs an exact
        // constant name and throws IllegalArgumentException for any other string.
        if (getCurrentActivity() != null && (activity = ActivityResolver.findActivity(getCurrentActivity())) != null) {
            callback.invoke(Boolean.valueOf(Authenticator.hasRole(activity, ROLE_TYPE.valueOf(access))));
        }
    }

    @com.facebook.react.bridge.ReactMethod
    public final void checkForPermission(ReadableArray access, Callback callback) {
        AppCompatActivity activity;
        if (getCurrentActivity() != null && (activity = ActivityResolver.findActivity(getCurrentActivity())) != null) {
            // Results keep the input order, one boolean per requested role, so a two-name array
            // yields a two-boolean array. This path asks FirebaseSession.INSTANCE rather than
            // Authenticator.
            WritableArray writableNativeArray = new WritableNativeArray();
            int size = access.size();
            for (int i = 0; i < size; i++) {
                FirebaseSession authenticator = FirebaseSession.INSTANCE;
                String string = access.getString(i);
                writableNativeArray.pushBoolean(authenticator.hasRole(activity, ROLE_TYPE.valueOf(string)));
            }
            callback.invoke(writableNativeArray);
        }
    }

    @com.facebook.react.bridge.ReactMethod
    public final void checkForIdentity(Callback callback) {
        // This method needs no activity, so the callback is always invoked exactly once, with
        // STAFF or OWNER.
        if (Authenticator.isStaff()) {
            callback.invoke("STAFF");
        } else {
            callback.invoke("OWNER");
        }
    }
}
