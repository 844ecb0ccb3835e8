package com.valritor.android.firestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryProvider extends Lambda<FirestoreRepository> implements Function0<FirestoreRepository> {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    RepositoryProvider() {
        super(0);
    }

    @Override
    public final FirestoreRepository invoke() {
        return FirestoreRepository.Companion.getInstance();
    }
}
