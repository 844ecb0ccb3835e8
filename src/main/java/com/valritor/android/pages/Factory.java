/*
 * Zero-argument function bound to PageRepository's constructor. PageRepository.Companion passes
 * INSTANCE to SingletonHolder, and each invoke builds a new PageRepository.
 */
package com.valritor.android.pages;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class Factory extends FunctionReferenceImpl implements Function0 {
    public static final Factory INSTANCE = new Factory();

    Factory() {
        super(0, PageRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PageRepository invoke() {
        return new PageRepository();
    }
}
