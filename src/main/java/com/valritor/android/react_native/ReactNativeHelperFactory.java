/*
 * Kotlin function reference to ReactNativeHelper's no-argument constructor, handed to
 * ReactNativeHelper.Companion as its factory. Each invoke makes a new helper.
 */
package com.valritor.android.react_native;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ReactNativeHelperFactory extends FunctionReferenceImpl implements Function0 {
    public static final ReactNativeHelperFactory INSTANCE = new ReactNativeHelperFactory();

    ReactNativeHelperFactory() {
        super(0, ReactNativeHelper.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ReactNativeHelper invoke() {
        return new ReactNativeHelper();
    }
}
