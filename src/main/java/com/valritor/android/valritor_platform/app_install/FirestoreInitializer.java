package com.valritor.android.valritor_platform.app_install;

import com.valritor.android.chat.FirestoreProvider;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.w.c.m;

final class FirestoreInitializer extends m<FirebaseFirestore> implements kotlin.w.b.a<FirebaseFirestore> {
    public static final FirestoreInitializer INSTANCE = new FirestoreInitializer();

    FirestoreInitializer() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final FirebaseFirestore d() {
        return FirestoreProvider.Companion.getFirestore();
    }
}
