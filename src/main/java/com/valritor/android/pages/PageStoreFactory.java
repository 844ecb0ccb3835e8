/*
 * Zero-argument function returning PageStore.Companion.getInstance(). PageRepository gives
 * INSTANCE to a lazy delegate, so the store is obtained only on first use.
 */
package com.valritor.android.pages;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PageStoreFactory extends Lambda<PageStore> implements Function0<PageStore> {
    public static final PageStoreFactory INSTANCE = new PageStoreFactory();

    PageStoreFactory() {
        super(0);
    }

    @Override
    public final PageStore invoke() {
        return PageStore.Companion.getInstance();
    }
}
