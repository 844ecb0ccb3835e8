/*
 * Zero-argument function bound to the Companion of the apis package's OrderRepository, not of the
 * repo class with the same simple name. Its invoke casts the receiver back and returns that
 * companion's getInstance().
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OrderRepositoryGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final com.valritor.android.apis.OrderRepository invoke() {
        return ((com.valritor.android.apis.OrderRepository.Companion) this.receiver).getInstance();
    }

    OrderRepositoryGetter(com.valritor.android.apis.OrderRepository.Companion companion) {
        super(0, companion, com.valritor.android.apis.OrderRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
