/*
 * Zero-argument function returning FirestoreProvider.Companion.getFirestore(). AppInstallQueries
 * hands its INSTANCE to Kotlin's lazy, so the lookup runs on the first getFirestore() call and its
 * result is reused after that.
 */
package com.valritor.android.valritor_platform.app_install;

import com.valritor.android.chat.FirestoreProvider;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirestoreInitializer extends Lambda<FirebaseFirestore> implements Function0<FirebaseFirestore> {
    public static final FirestoreInitializer INSTANCE = new FirestoreInitializer();

    FirestoreInitializer() {
        super(0);
    }

    @Override // Function0
    public final FirebaseFirestore invoke() {
        return FirestoreProvider.Companion.getFirestore();
    }
}
