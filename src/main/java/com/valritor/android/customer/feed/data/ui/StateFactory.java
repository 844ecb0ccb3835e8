/*
 * Constructor reference to FeedState: invoke builds a new FeedState on every call, and
 * FeedState.Companion passes the single instance to SingletonHolder as its builder.
 */
package com.valritor.android.customer.feed.data.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StateFactory extends FunctionReferenceImpl implements Function0 {
    public static final StateFactory instance = new StateFactory();

    StateFactory() {
        super(0, FeedState.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final FeedState invoke() {
        return new FeedState();
    }
}
