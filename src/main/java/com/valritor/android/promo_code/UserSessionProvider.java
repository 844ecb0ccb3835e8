/*
 * Lazy initializer for PromoListRepository's promoStore; invoke returns the PromosRepo instance
 * from its Companion.
 */
package com.valritor.android.promo_code;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserSessionProvider
extends Lambda<PromosRepo>
implements Function0<PromosRepo> {
    public static final UserSessionProvider INSTANCE = new UserSessionProvider();

    UserSessionProvider() {
        super(0);
    }

    @Override
    public final PromosRepo invoke() {
        return PromosRepo.Companion.getInstance();
    }
}
