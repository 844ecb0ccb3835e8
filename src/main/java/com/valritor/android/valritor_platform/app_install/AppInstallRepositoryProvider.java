package com.valritor.android.valritor_platform.app_install;

import kotlin.w.c.j;

final class AppInstallRepositoryProvider extends j implements kotlin.w.b.a {
    AppInstallRepositoryProvider(AppInstallRepository.Companion companion) {
        super(0, companion, AppInstallRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }

    @Override // kotlin.w.b.a
    public final AppInstallRepository d() {
        return ((AppInstallRepository.Companion) this.receiver).getInstance();
    }
}
