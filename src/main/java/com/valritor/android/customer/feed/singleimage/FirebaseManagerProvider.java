/*
 * Supplies the shared FirebaseManager from its companion as a no-argument function, so a lazy
 * delegate can fetch the manager on first use.
 */
package com.valritor.android.customer.feed.singleimage;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseManagerProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final FirebaseManagerProvider instance = new FirebaseManagerProvider();

    FirebaseManagerProvider() {
        super(0);
    }

    @Override
    public final FirebaseManager invoke() {
        return FirebaseManager.Companion.getInstance();
    }
}
