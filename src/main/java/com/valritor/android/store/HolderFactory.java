/*
 * Zero-argument function that creates a new NullableIntHolder on every invoke; its reference
 * metadata names the holder's no-argument constructor.
 */
package com.valritor.android.store;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class HolderFactory extends FunctionReferenceImpl implements Function0 {
    public static final HolderFactory FACTORY = new HolderFactory();

    HolderFactory() {
        super(0, NullableIntHolder.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final NullableIntHolder invoke() {
        return new NullableIntHolder();
    }
}
