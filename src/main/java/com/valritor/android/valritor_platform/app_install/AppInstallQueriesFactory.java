/*
 * Zero-argument factory given to AppInstallQueries.Companion: each invoke constructs a new
 * AppInstallQueries, and the super call records arity 0 and the constructor's name and signature.
 */
package com.valritor.android.valritor_platform.app_install;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AppInstallQueriesFactory extends FunctionReferenceImpl implements Function0 {
    public static final AppInstallQueriesFactory INSTANCE = new AppInstallQueriesFactory();

    AppInstallQueriesFactory() {
        super(0, AppInstallQueries.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final AppInstallQueries invoke() {
        return new AppInstallQueries();
    }
}
