/*
 * Stateless reference to the PromoListRepository constructor. PromoListRepository.InstanceHolder
 * passes it to SingletonHolder, and each invoke builds a new repository.
 */
package com.valritor.android.promo_code;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PromoListFactory
extends FunctionReferenceImpl
implements Function0 {
    public static final PromoListFactory INSTANCE = new PromoListFactory();

    PromoListFactory() {
        super(0, PromoListRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PromoListRepository invoke() {
        return new PromoListRepository();
    }
}
