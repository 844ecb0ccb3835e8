/*
 * Function bound to the PageStore.Companion passed in; each invoke calls getInstance on that
 * receiver. PageRepository hands one to CachedFetcher's constructor as its way to reach the store.
 */
package com.valritor.android.pages;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PageStoreProvider extends FunctionReferenceImpl implements Function0 {

    PageStoreProvider(PageStore.Companion pageStore) {
        super(0, pageStore, PageStore.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }

    @Override
    public final PageStore invoke() {
        return ((PageStore.Companion) receiver).getInstance();
    }
}
