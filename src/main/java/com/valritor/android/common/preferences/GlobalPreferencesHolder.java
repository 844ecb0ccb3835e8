/*
 * Holds one GlobalPreferenceStore, built from the given Context when the holder is constructed,
 * and getStore always returns that same store.
 */
package com.valritor.android.common.preferences;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalPreferencesHolder {
    private final Context context;
    private GlobalPreferenceStore store;

    public GlobalPreferencesHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.store = new GlobalPreferenceStore(this.context);
    }

    public final GlobalPreferenceStore getStore() {
        return this.store;
    }
}
