/*
 * Zero-argument function for kotlin's lazy that returns FirebaseManager.Companion.getInstance();
 * BusinessFeedViewHolder uses it so the manager is fetched only when its image is first needed.
 */
package com.valritor.android.merchant.components.business_feed;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImageRepositoryInitializer extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final ImageRepositoryInitializer INSTANCE = new ImageRepositoryInitializer();

    @Override
    public final FirebaseManager invoke() {
        return FirebaseManager.Companion.getInstance();
    }

    ImageRepositoryInitializer() {
        super(0);
    }
}
