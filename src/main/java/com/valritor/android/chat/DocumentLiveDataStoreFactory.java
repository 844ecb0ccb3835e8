/*
 * Supplies DocumentLiveData's lazy store by returning ChannelDataStore.Companion.getInstance().
 * The single INSTANCE serves every DocumentLiveData.
 */
package com.valritor.android.chat;

import com.valritor.android.ChannelDataStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DocumentLiveDataStoreFactory extends Lambda<ChannelDataStore> implements Function0<ChannelDataStore> {

    public static final DocumentLiveDataStoreFactory INSTANCE;

    static {
        DocumentLiveDataStoreFactory storeLazy$2 = new DocumentLiveDataStoreFactory();
        INSTANCE = storeLazy$2;
    }

    @Override
    public final ChannelDataStore invoke() {
        return ChannelDataStore.Companion.getInstance();
    }

    DocumentLiveDataStoreFactory() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }
}
