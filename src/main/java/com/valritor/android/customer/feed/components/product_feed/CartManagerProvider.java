/*
 * Supplies the CardActions companion instance as a zero-argument function; ProductViewHolder wraps
 * the shared instance in LazyKt.lazy and reads it for selection mode and selection updates.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.merchant.catalog.selection.CardActions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CartManagerProvider extends Lambda<CardActions>
        implements Function0<CardActions> {
    public static final CartManagerProvider instance =
            new CartManagerProvider();

    @Override
    public final CardActions invoke() {
        return CardActions.Companion.getInstance();
    }

    CartManagerProvider() {
        super(0);
    }
}
