/*
 * Lazy initializer for BusinessCategoryBottomSheet's config store. It is a stateless Function0
 * singleton whose invoke returns ConfigStore.Companion.getInstance() when categories are first
 * loaded.
 */
package com.valritor.android.onboarding;

import com.valritor.android.common.firebase.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseManagerProvider extends Lambda<ConfigStore> implements Function0<ConfigStore> {
    public static final FirebaseManagerProvider INSTANCE = new FirebaseManagerProvider();

    @Override
    public final ConfigStore invoke() {
        return ConfigStore.Companion.getInstance();
    }

    FirebaseManagerProvider() {
        super(0);
    }
}
