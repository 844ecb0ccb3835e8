/*
 * Makes a new ChannelState each time it is invoked. Its single INSTANCE serves as the lazy
 * initializer for ChannelViewModel's state, so each view model invokes it at most once.
 */
package com.valritor.android.channels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChannelViewModelStateFactory extends Lambda<ChannelState> implements Function0<ChannelState> {

    public static final ChannelViewModelStateFactory INSTANCE;

    static {
        ChannelViewModelStateFactory channelState$2 = new ChannelViewModelStateFactory();
        INSTANCE = channelState$2;
    }

    @Override
    public final ChannelState invoke() {
        return new ChannelState();
    }

    ChannelViewModelStateFactory() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }
}
