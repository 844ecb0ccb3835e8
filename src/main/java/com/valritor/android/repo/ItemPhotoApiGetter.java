/*
 * Zero-argument function bound to ItemPhotoApi.Companion. Its invoke casts the stored receiver
 * back to that companion and returns its getInstance() result.
 */
package com.valritor.android.repo;

import com.valritor.android.apis.ItemPhotoApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ItemPhotoApiGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final ItemPhotoApi invoke() {
        return ((ItemPhotoApi.Companion) this.receiver).getInstance();
    }

    ItemPhotoApiGetter(ItemPhotoApi.Companion companion) {
        // Arity 0, the receiver, and the getInstance name and signature are recorded to describe
        // the reference.
        super(0, companion, ItemPhotoApi.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
