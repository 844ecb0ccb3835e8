/*
 * Kotlin function reference to HelpFragmentProvider's no-argument constructor, used by
 * HelpFragmentProvider.Companion as its factory. Each invoke returns a new provider.
 */
package com.valritor.android.react_native;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class HelpFragmentProviderFactory extends FunctionReferenceImpl implements Function0 {
    public static final HelpFragmentProviderFactory INSTANCE = new HelpFragmentProviderFactory();

    HelpFragmentProviderFactory() {
        super(0, HelpFragmentProvider.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final HelpFragmentProvider invoke() {
        return new HelpFragmentProvider();
    }
}
