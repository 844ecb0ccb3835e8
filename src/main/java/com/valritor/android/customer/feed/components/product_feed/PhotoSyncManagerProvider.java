/*
 * Supplies the shared PairRegistry through one reusable zero-argument function object, whose
 * invoke asks the registry's companion for its instance on every call.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.common.PairRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PhotoSyncManagerProvider extends Lambda<PairRegistry>
        implements Function0<PairRegistry> {
    public static final PhotoSyncManagerProvider instance =
            new PhotoSyncManagerProvider();

    @Override
    public final PairRegistry invoke() {
        return PairRegistry.companion.getInstance();
    }

    PhotoSyncManagerProvider() {
        // Arity zero matches Function0, which takes no arguments.
        super(0);
    }
}
