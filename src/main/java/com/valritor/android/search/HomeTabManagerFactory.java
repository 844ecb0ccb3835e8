package com.valritor.android.search;

import kotlin.w.c.j;

/**
 * Supplies a new HomeTabManager on every d() call. The super arguments name its no-arg
 * constructor.
 */
final class HomeTabManagerFactory extends j implements kotlin.w.b.a {
    public static final HomeTabManagerFactory INSTANCE = new HomeTabManagerFactory();

    HomeTabManagerFactory() {
        super(0, HomeTabManager.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final HomeTabManager d() {
        return new HomeTabManager();
    }
}
