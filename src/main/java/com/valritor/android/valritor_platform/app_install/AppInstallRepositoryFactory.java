/*
 * Zero-argument factory given to AppInstallRepository.Companion: each invoke constructs a new
 * AppInstallRepository, and the super call records arity 0 and the constructor's name and
 * signature.
 */
package com.valritor.android.valritor_platform.app_install;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AppInstallRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final AppInstallRepositoryFactory INSTANCE = new AppInstallRepositoryFactory();

    AppInstallRepositoryFactory() {
        super(0, AppInstallRepository.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final AppInstallRepository invoke() {
        return new AppInstallRepository();
    }
}
