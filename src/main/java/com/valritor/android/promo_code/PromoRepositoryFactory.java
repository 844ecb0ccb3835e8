/*
 * Stateless reference to the PromoRepository constructor, handed to the Companion holder; every
 * invoke returns a new repository.
 */
package com.valritor.android.promo_code;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PromoRepositoryFactory
extends FunctionReferenceImpl
implements Function0 {
    public static final PromoRepositoryFactory INSTANCE = new PromoRepositoryFactory();

    PromoRepositoryFactory() {
        super(0, PromoRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PromoRepository invoke() {
        return new PromoRepository();
    }
}
