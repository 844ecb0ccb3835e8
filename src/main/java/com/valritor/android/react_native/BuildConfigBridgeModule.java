/*
 * Exposes a React Native bridge module, registered under the name returned by getName, whose one
 * JavaScript-callable method reports a version code through a callback.
 */
package com.valritor.android.react_native;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import kotlin.jvm.internal.Intrinsics;

public final class BuildConfigBridgeModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;

  @ReactMethod
  public final void getVersionCode(Callback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    // The code is a fixed literal in this source, so it changes only when this line is edited.
    callback.invoke(2801);
  }

  @Override
  public String getName() {
    return "BuildConfigBridgeModule";
  }

  public BuildConfigBridgeModule(ReactApplicationContext reactContext) {
    super(reactContext);
    Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    this.reactContext = reactContext;
  }
}
