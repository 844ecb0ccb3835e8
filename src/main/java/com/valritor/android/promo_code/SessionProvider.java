/*
 * Lazy initializer for PromoListRepository's userRepository field; invoke returns the instance
 * held by MetaRepository.MetaRepositoryFactory.
 */
package com.valritor.android.promo_code;

import com.valritor.android.enquiries.MetaRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionProvider
extends Lambda<MetaRepository>
implements Function0<MetaRepository> {
    public static final SessionProvider INSTANCE = new SessionProvider();

    SessionProvider() {
        super(0);
    }

    @Override
    public final MetaRepository invoke() {
        return MetaRepository.MetaRepositoryFactory.getInstance();
    }
}
