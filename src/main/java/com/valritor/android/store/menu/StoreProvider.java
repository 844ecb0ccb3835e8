/*
 * A stateless zero-argument Kotlin function kept as one shared INSTANCE; each invoke returns the
 * MetaRepo singleton from its Companion.
 */
package com.valritor.android.store.menu;

import com.valritor.android.repo.MetaRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies StoreMenu's store state lazily. */
final class StoreProvider extends Lambda<MetaRepo> implements Function0<MetaRepo> {
    public static final StoreProvider INSTANCE = new StoreProvider();

    StoreProvider() {
        // Arity 0 to match Function0.
        super(0);
    }

    @Override // Function0
    public final MetaRepo invoke() {
        return MetaRepo.Companion.getInstance();
    }
}
