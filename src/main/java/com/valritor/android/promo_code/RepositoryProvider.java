/*
 * A function bound to a PromoRepository holder. invoke casts the stored receiver back to the
 * holder and returns its getInstance result, so the repository is looked up on each call rather
 * than captured.
 */
package com.valritor.android.promo_code;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RepositoryProvider
extends FunctionReferenceImpl
implements Function0 {
    @Override
    public final PromoRepository invoke() {
        return ((PromoRepository.InstanceHolder) this.receiver).getInstance();
    }

    RepositoryProvider(PromoRepository.InstanceHolder holder) {
        super(0, holder, PromoRepository.InstanceHolder.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
