package com.valritor.android.valritor_platform.app_install;

import kotlin.w.c.j;

final class AppInstallQueriesFactory extends j implements kotlin.w.b.a {
    public static final AppInstallQueriesFactory INSTANCE = new AppInstallQueriesFactory();

    AppInstallQueriesFactory() {
        super(0, AppInstallQueries.class, "<init>", "<init>()V", 0);
    }

    @Override // kotlin.w.b.a
    public final AppInstallQueries d() {
        return new AppInstallQueries();
    }
}
