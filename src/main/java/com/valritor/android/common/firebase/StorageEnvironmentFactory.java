/*
 * Acts as the lazy initializer behind FirebaseUploader.environmentLazy. Its d method returns
 * FirebaseEnvironment.companion.getInstance() when getEnvironment is first called.
 */
package com.valritor.android.common.firebase;

final class StorageEnvironmentFactory extends kotlin.w.c.m<FirebaseEnvironment> implements kotlin.w.b.a<FirebaseEnvironment> {
    public static final StorageEnvironmentFactory INSTANCE = new StorageEnvironmentFactory();

    StorageEnvironmentFactory() {
        super(0);
    }

    @Override
    public final FirebaseEnvironment d() {
        return FirebaseEnvironment.companion.getInstance();
    }
}
