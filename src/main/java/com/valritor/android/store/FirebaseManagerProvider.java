/*
 * Zero-argument function that returns ConfigStore's shared instance. The single INSTANCE is passed
 * to LazyKt.lazy, so the store is fetched only when the activity first needs it.
 */
package com.valritor.android.store;

import com.valritor.android.common.firebase.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseManagerProvider extends Lambda<ConfigStore> implements Function0<ConfigStore> {
    public static final FirebaseManagerProvider INSTANCE = new FirebaseManagerProvider();

    FirebaseManagerProvider() {
        super(0);
    }

    @Override
    public final ConfigStore invoke() {
        return ConfigStore.Companion.getInstance();
    }
}
