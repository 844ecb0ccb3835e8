/*
 * Zero-argument function that returns ConfigStore.Companion.getInstance(). Its single INSTANCE
 * backs PictureWebView's lazy service, so it runs only on first use.
 */
package com.valritor.android.webviews;

import com.valritor.android.common.firebase.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceSupplier extends Lambda<ConfigStore> implements Function0<ConfigStore> {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();

    ServiceSupplier() {
        // 0 is this function's argument count.
        super(0);
    }

    @Override
    public final ConfigStore invoke() {
        return ConfigStore.Companion.getInstance();
    }
}
