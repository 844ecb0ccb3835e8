package com.valritor.android.viewmodel;

import com.valritor.android.common.firebase.FirebaseManager;

/**
 * Stateless supplier shared through INSTANCE. Each d() call returns
 * FirebaseManager.Companion.getInstance().
 */
final class FirebaseManagerInit extends kotlin.w.c.m<FirebaseManager> implements kotlin.w.b.a<FirebaseManager> {
    public static final FirebaseManagerInit INSTANCE = new FirebaseManagerInit();

    FirebaseManagerInit() {
        super(0);
    }

    @Override
    public final FirebaseManager d() {
        return FirebaseManager.Companion.getInstance();
    }
}
