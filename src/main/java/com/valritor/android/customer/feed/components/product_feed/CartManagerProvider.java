package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.merchant.catalog.selection.CardActions;

import kotlin.w.c.m;

final class CartManagerProvider extends m<CardActions>
        implements kotlin.w.b.a<CardActions> {
    public static final CartManagerProvider instance =
            new CartManagerProvider();

    @Override
    public final CardActions d() {
        return CardActions.Companion.getInstance();
    }

    CartManagerProvider() {
        super(0);
    }
}
