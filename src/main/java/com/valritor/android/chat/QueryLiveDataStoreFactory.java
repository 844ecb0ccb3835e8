/*
 * Supplies QueryLiveData's lazy store by returning ChannelDataStore.Companion.getInstance(). The
 * single INSTANCE is shared by every QueryLiveData.
 */
package com.valritor.android.chat;

import com.valritor.android.ChannelDataStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueryLiveDataStoreFactory extends Lambda<ChannelDataStore> implements Function0<ChannelDataStore> {

    public static final QueryLiveDataStoreFactory INSTANCE;

    static {
        QueryLiveDataStoreFactory storeLazy$2 = new QueryLiveDataStoreFactory();
        INSTANCE = storeLazy$2;
    }

    @Override
    public final ChannelDataStore invoke() {
        return ChannelDataStore.Companion.getInstance();
    }

    QueryLiveDataStoreFactory() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }
}
