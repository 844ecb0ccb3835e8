/*
 * Holds a fresh ChannelState and the shared StoreRepository as lazy values, each built by its
 * singleton factory only when it is first read.
 */
package com.valritor.android.channels;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChannelViewModel extends ViewModel {
    
    private final Lazy channelState$delegate;
    private final Lazy channelStore$delegate;

    public ChannelViewModel() {
        this.channelState$delegate = LazyKt.lazy(ChannelViewModelStateFactory.INSTANCE);
        this.channelStore$delegate = LazyKt.lazy(ChannelViewModelStoreFactory.INSTANCE);
    }
}
