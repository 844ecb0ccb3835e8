/*
 * Zero-argument supplier that returns StoreRepository.StoreHolderFactory.getInstance();
 * FeedRepositoryImpl hands its single instance to LazyKt.lazy, so the repository is fetched on the
 * first getSession call.
 */
package com.valritor.android.customer.feed.repository;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionFactory extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final SessionFactory instance = new SessionFactory();

    SessionFactory() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
