package com.valritor.android.store.menu;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.w.c.m;

/** Supplies StoreMenu's remote config lazily. */
final class FirebaseProvider extends m<FirebaseManager> implements kotlin.w.b.a<FirebaseManager> {
    public static final FirebaseProvider INSTANCE = new FirebaseProvider();

    FirebaseProvider() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final FirebaseManager d() {
        return FirebaseManager.getInstance();
    }
}
