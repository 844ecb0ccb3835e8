/*
 * Wraps EventDispatcher's no-argument constructor as a Kotlin function object;
 * EventDispatcher.Companion hands INSTANCE to SingletonHolder, and each invoke call builds a new
 * EventDispatcher.
 */
package com.valritor.android.firestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StoreRepositoryConstructor extends FunctionReferenceImpl implements Function0 {
    public static final StoreRepositoryConstructor INSTANCE = new StoreRepositoryConstructor();

    StoreRepositoryConstructor() {
        super(0, EventDispatcher.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final EventDispatcher invoke() {
        return new EventDispatcher();
    }
}
