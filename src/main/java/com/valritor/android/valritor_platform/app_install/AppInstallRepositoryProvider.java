/*
 * Supplier passed to the CachedFetcher base of AppInstallQueries: it is bound to the given
 * AppInstallRepository.Companion, and each invoke returns that companion's getInstance() instead
 * of constructing a repository.
 */
package com.valritor.android.valritor_platform.app_install;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AppInstallRepositoryProvider extends FunctionReferenceImpl implements Function0 {
    AppInstallRepositoryProvider(AppInstallRepository.Companion companion) {
        super(0, companion, AppInstallRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }

    @Override // Function0
    public final AppInstallRepository invoke() {
        return ((AppInstallRepository.Companion) this.receiver).getInstance();
    }
}
