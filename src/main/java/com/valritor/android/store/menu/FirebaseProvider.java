/*
 * A stateless zero-argument Kotlin function kept as one shared INSTANCE; each invoke fetches the
 * FirebaseManager singleton only when it is called.
 */
package com.valritor.android.store.menu;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies StoreMenu's remote config lazily. */
final class FirebaseProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final FirebaseProvider INSTANCE = new FirebaseProvider();

    FirebaseProvider() {
        // Lambda's arity is 0 to match Function0.
        super(0);
    }

    @Override // Function0
    public final FirebaseManager invoke() {
        return FirebaseManager.getInstance();
    }
}
