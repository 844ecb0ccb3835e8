/*
 * Exposes two share actions to JavaScript as the IntentBridge module. Both first resolve the
 * current React activity to an AppCompatActivity through ActivityResolver, and silently do nothing
 * when none is found. One opens a URL through ShareIntentsKt. The other builds a store message
 * with ShareTextHelper and starts a text-sharing intent.
 */
package com.valritor.android.react_native;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.R;
import com.valritor.android.assets.intents.ShareIntentsKt;
import com.valritor.android.common.ShareTextHelper;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Store;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import kotlin.LazyKt;

public final class IntentBridge extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    @Override
    public String getName() {
        return "IntentBridge";
    }

    public IntentBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @com.facebook.react.bridge.ReactMethod
    public final void startIntentForUrl(String url) {
        AppCompatActivity activity;
        // getCurrentActivity is checked for null before ActivityResolver sees it, so a React
        // context with no activity makes the call a no-op.
        if (getCurrentActivity() != null && (activity = ActivityResolver.findActivity(getCurrentActivity())) != null) {
            ShareIntentsKt.startIntentForUrl(activity, url);
        }
    }

    @com.facebook.react.bridge.ReactMethod
    public final void startIntentForGeneralTextSharing() {
        AppCompatActivity activity;
        if (getCurrentActivity() != null && (activity = ActivityResolver.findActivity(getCurrentActivity())) != null) {
            // The Lazy is built and read on the spot, so each call simply fetches
            // StoreRepo.Companion.getInstance(). A null store means nothing is shared and no
            // message is shown.
            Store store = (Store) LazyKt.lazy(StoreSessionProvider.INSTANCE).getValue().getStore();
            if (store != null) {
                // Nothing to share until the store has at least one catalog
                if (store.getCatalogs().isEmpty()) {
                    String string = activity.getString(R.string.please_add_empty);
                    UiExtensions.showMessage(activity, string);
                    return;
                }
                ShareIntentsKt.startIntentForGeneralTextSharing(activity, ShareTextHelper.INSTANCE.buildStoreMessage(store));
            }
        }
    }
}
