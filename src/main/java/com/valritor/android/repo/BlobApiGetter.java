/*
 * Zero-argument function bound to BlobApi.Companion. Its invoke returns that companion's
 * getInstance() result.
 */
package com.valritor.android.repo;

import com.valritor.android.apis.BlobApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class BlobApiGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final BlobApi invoke() {
        return ((BlobApi.Companion) this.receiver).getInstance();
    }

    BlobApiGetter(BlobApi.Companion companion) {
        // Records arity 0, the bound receiver, and the getInstance name and signature that
        // describe this reference.
        super(0, companion, BlobApi.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
