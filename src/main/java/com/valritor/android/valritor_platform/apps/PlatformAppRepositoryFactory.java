package com.valritor.android.valritor_platform.apps;

import kotlin.w.c.j;

final class PlatformAppRepositoryFactory extends j implements kotlin.w.b.a {
    public static final PlatformAppRepositoryFactory INSTANCE = new PlatformAppRepositoryFactory();

    PlatformAppRepositoryFactory() {
        super(0, PlatformAppRepository.class, "<init>", "<init>()V", 0);
    }

    @Override // kotlin.w.b.a
    public final PlatformAppRepository d() {
        return new PlatformAppRepository();
    }
}
