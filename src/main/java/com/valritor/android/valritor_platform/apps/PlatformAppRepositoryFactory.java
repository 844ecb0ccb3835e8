/*
 * Zero-argument factory given to PlatformAppRepository.Companion: each invoke constructs a new
 * PlatformAppRepository, and the super call records arity 0 and the constructor's name and
 * signature.
 */
package com.valritor.android.valritor_platform.apps;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlatformAppRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final PlatformAppRepositoryFactory INSTANCE = new PlatformAppRepositoryFactory();

    PlatformAppRepositoryFactory() {
        super(0, PlatformAppRepository.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final PlatformAppRepository invoke() {
        return new PlatformAppRepository();
    }
}
