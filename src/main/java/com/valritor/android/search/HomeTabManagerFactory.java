package com.valritor.android.search;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Supplies a new HomeTabManager on every invoke() call. The super arguments name its no-arg
 * constructor.
 */
final class HomeTabManagerFactory extends FunctionReferenceImpl implements Function0 {
    public static final HomeTabManagerFactory INSTANCE = new HomeTabManagerFactory();

    HomeTabManagerFactory() {
        super(0, HomeTabManager.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final HomeTabManager invoke() {
        return new HomeTabManager();
    }
}
