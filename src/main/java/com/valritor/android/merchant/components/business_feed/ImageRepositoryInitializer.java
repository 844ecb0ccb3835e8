package com.valritor.android.merchant.components.business_feed;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.w.c.m;

final class ImageRepositoryInitializer extends m<FirebaseManager> implements kotlin.w.b.a<FirebaseManager> {
    public static final ImageRepositoryInitializer INSTANCE = new ImageRepositoryInitializer();

    @Override
    public final FirebaseManager d() {
        return FirebaseManager.Companion.getInstance();
    }

    ImageRepositoryInitializer() {
        super(0);
    }
}
