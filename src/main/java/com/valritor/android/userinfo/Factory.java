/*
 * Zero-argument function bound to StoreModule's constructor. StoreModule.StoreHolder passes
 * INSTANCE to SingletonHolder, and each invoke builds a new StoreModule.
 */
package com.valritor.android.userinfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class Factory extends FunctionReferenceImpl implements Function0 {
    public static final Factory INSTANCE = new Factory();

    Factory() {
        super(0, StoreModule.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final StoreModule invoke() {
        return new StoreModule();
    }
}
