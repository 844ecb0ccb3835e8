/*
 * Acts as the lazy initializer behind FirebaseUploader.environmentLazy. Its d method returns
 * FirebaseConfig.Companion.getInstance() when getEnvironment is first called.
 */
package com.valritor.android.common.firebase;

final class StorageEnvironmentFactory extends kotlin.w.c.m<FirebaseConfig> implements kotlin.w.b.a<FirebaseConfig> {
    public static final StorageEnvironmentFactory INSTANCE = new StorageEnvironmentFactory();

    StorageEnvironmentFactory() {
        super(0);
    }

    @Override
    public final FirebaseConfig d() {
        return FirebaseConfig.Companion.getInstance();
    }
}
