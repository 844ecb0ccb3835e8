/*
 * Returns the StoreRepo companion's instance when invoked; ProductPreviewActivity passes the
 * single INSTANCE to LazyKt.lazy, so the lookup runs only on first access.
 */
package com.valritor.android.customer.feed.product;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyRepositoryInit extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final LazyRepositoryInit INSTANCE = new LazyRepositoryInit();

    LazyRepositoryInit() {
        super(0);
    }

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }
}
