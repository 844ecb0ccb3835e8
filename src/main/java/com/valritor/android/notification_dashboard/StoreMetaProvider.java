/*
 * Zero-argument function returning FirebaseManager's shared instance. NotificationComponent wraps
 * INSTANCE in Kotlin lazy, so the manager is first fetched when getStoreMeta is called.
 */
package com.valritor.android.notification_dashboard;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreMetaProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
    public static final StoreMetaProvider INSTANCE = new StoreMetaProvider();

    StoreMetaProvider() {
        super(0);
    }

    @Override
    public final FirebaseManager invoke() {
        return FirebaseManager.Companion.getInstance();
    }
}
