package com.valritor.android.firestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepositoryProvider extends Lambda<FirestoreRepository> implements Function0<FirestoreRepository> {
    public static final StoreRepositoryProvider INSTANCE = new StoreRepositoryProvider();

    StoreRepositoryProvider() {
        super(0);
    }

    @Override
    public final FirestoreRepository invoke() {
        return FirestoreRepository.Companion.getInstance();
    }
}
