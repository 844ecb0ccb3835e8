/*
 * Zero-argument function passed to LazyKt.lazy in StoreSettingsViewModel, which fetches the
 * FirebaseManager on first access.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.common.firebase.FirebaseManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless supplier shared through INSTANCE. Each invoke() call returns
 * FirebaseManager.Companion.getInstance().
 */
final class FirebaseManagerInit extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final FirebaseManagerInit INSTANCE = new FirebaseManagerInit();

    FirebaseManagerInit() {
        // Arity 0 tells the Kotlin runtime that this lambda takes no arguments.
        super(0);
    }

    @Override
    public final FirebaseManager invoke() {
        // In lazy's default synchronized mode, this runs at most once per Lazy holder.
        return FirebaseManager.Companion.getInstance();
    }
}
