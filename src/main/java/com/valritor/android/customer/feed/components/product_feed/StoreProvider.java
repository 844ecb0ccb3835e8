/*
 * Supplies the StoreRepo companion instance as a zero-argument function, which ProductViewHolder
 * wraps lazily to read the current store's currency.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreProvider extends Lambda<StoreRepo>
        implements Function0<StoreRepo> {
    public static final StoreProvider instance = new StoreProvider();

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }

    StoreProvider() {
        super(0);
    }
}
