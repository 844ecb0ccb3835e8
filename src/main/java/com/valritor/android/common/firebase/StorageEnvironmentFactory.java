/*
 * Acts as the lazy initializer behind FirebaseUploader.environmentLazy. Its d method returns
 * FirebaseConfig.Companion.getInstance() when getEnvironment is first called.
 */
package com.valritor.android.common.firebase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StorageEnvironmentFactory extends Lambda<FirebaseConfig> implements Function0<FirebaseConfig> {
    public static final StorageEnvironmentFactory INSTANCE = new StorageEnvironmentFactory();

    StorageEnvironmentFactory() {
        super(0);
    }

    @Override
    public final FirebaseConfig invoke() {
        return FirebaseConfig.Companion.getInstance();
    }
}
