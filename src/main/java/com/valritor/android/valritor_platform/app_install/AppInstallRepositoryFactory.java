package com.valritor.android.valritor_platform.app_install;

import kotlin.w.c.j;

final class AppInstallRepositoryFactory extends j implements kotlin.w.b.a {
    public static final AppInstallRepositoryFactory INSTANCE = new AppInstallRepositoryFactory();

    AppInstallRepositoryFactory() {
        super(0, AppInstallRepository.class, "<init>", "<init>()V", 0);
    }

    @Override // kotlin.w.b.a
    public final AppInstallRepository d() {
        return new AppInstallRepository();
    }
}
