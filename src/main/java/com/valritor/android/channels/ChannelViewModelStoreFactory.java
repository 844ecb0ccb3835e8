/*
 * Used as the lazy initializer for ChannelViewModel's store. Invoking it returns whatever
 * StoreRepository.Companion.getInstance() yields, so every view model's store comes from that one
 * accessor.
 */
package com.valritor.android.channels;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChannelViewModelStoreFactory extends Lambda<StoreRepository> implements Function0<StoreRepository> {

    public static final ChannelViewModelStoreFactory INSTANCE;

    static {
        ChannelViewModelStoreFactory channelStore2 = new ChannelViewModelStoreFactory();
        INSTANCE = channelStore2;
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.Companion.getInstance();
    }

    ChannelViewModelStoreFactory() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }
}
