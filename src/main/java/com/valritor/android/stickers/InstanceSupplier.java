/*
 * Wraps StickerDataSource.Companion.getInstance as a no-argument function so the
 * FirestoreRepository base can obtain its data source. The companion is stored as the receiver at
 * construction and called again on each invoke.
 */
package com.valritor.android.stickers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class InstanceSupplier extends FunctionReferenceImpl implements Function0 {
    InstanceSupplier(StickerDataSource.Companion companion) {
        super(0, companion, StickerDataSource.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }

    @Override
    public final StickerDataSource invoke() {
        return ((StickerDataSource.Companion) this.receiver).getInstance();
    }
}
