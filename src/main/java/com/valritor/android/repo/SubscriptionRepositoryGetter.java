/*
 * Zero-argument function bound to the Companion of the apis package's SubscriptionRepository,
 * which is distinct from the repo class of that name. Its invoke casts the receiver back and
 * returns that companion's getInstance().
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SubscriptionRepositoryGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final com.valritor.android.apis.SubscriptionRepository invoke() {
        return ((com.valritor.android.apis.SubscriptionRepository.Companion) this.receiver).getInstance();
    }

    SubscriptionRepositoryGetter(com.valritor.android.apis.SubscriptionRepository.Companion companion) {
        super(0, companion, com.valritor.android.apis.SubscriptionRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
