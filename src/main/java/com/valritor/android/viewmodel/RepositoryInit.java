package com.valritor.android.viewmodel;

import com.valritor.android.repo.MetaRepo;

/**
 * Stateless supplier shared through INSTANCE. d() returns the MetaRepo companion instance.
 */
final class RepositoryInit extends kotlin.w.c.m<MetaRepo> implements kotlin.w.b.a<MetaRepo> {
    public static final RepositoryInit INSTANCE = new RepositoryInit();

    RepositoryInit() {
        super(0);
    }

    @Override
    public final MetaRepo d() {
        return MetaRepo.Companion.getInstance();
    }
}
