package com.valritor.android.viewmodel;

import com.valritor.android.repo.MetaRepo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless supplier shared through INSTANCE. invoke() returns the MetaRepo companion instance.
 */
final class RepositoryInit extends Lambda<MetaRepo> implements Function0<MetaRepo> {
    public static final RepositoryInit INSTANCE = new RepositoryInit();

    RepositoryInit() {
        super(0);
    }

    @Override
    public final MetaRepo invoke() {
        return MetaRepo.Companion.getInstance();
    }
}
