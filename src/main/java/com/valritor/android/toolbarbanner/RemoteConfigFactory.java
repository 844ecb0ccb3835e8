/*
 * Zero-argument function handed to LazyKt.lazy by BannerViewModel; invoke returns the manager from
 * FirebaseManager's companion getInstance.
 */
package com.valritor.android.toolbarbanner;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigFactory extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final FirebaseManager invoke() {
        return FirebaseManager.Companion.getInstance();
    }
}
