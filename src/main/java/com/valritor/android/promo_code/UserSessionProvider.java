package com.valritor.android.promo_code;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserSessionProvider
extends Lambda<PromoStore>
implements Function0<PromoStore> {
    public static final UserSessionProvider INSTANCE = new UserSessionProvider();

    UserSessionProvider() {
        super(0);
    }

    @Override
    public final PromoStore invoke() {
        return PromoStore.Companion.getInstance();
    }
}
