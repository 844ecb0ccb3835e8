/*
 * Zero-argument function bound to SearchMetaApi.Companion. Its invoke casts the stored receiver
 * back and returns getInstance(), so the lookup runs only when invoked.
 */
package com.valritor.android.repo;

import com.valritor.android.apis.SearchMetaApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SearchMetaApiGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final SearchMetaApi invoke() {
        return ((SearchMetaApi.Companion) this.receiver).getInstance();
    }

    SearchMetaApiGetter(SearchMetaApi.Companion companion) {
        super(0, companion, SearchMetaApi.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
