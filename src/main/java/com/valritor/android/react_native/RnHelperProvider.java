/*
 * Zero-argument lambda that returns the shared ReactNativeHelper from its Companion.
 * StoreIdentityBridge wraps it in a Lazy, so the lookup happens on first use.
 */
package com.valritor.android.react_native;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RnHelperProvider extends Lambda<ReactNativeHelper> implements Function0<ReactNativeHelper> {
    public static final RnHelperProvider INSTANCE = new RnHelperProvider();

    RnHelperProvider() {
        super(0);
    }

    @Override
    public final ReactNativeHelper invoke() {
        return ReactNativeHelper.companion.getInstance();
    }
}
