/*
 * Zero-argument singleton function whose d builds a new SelectedImagesStore;
 * SelectedImagesStoreHolder passes it to SingletonHolder as the way to create the store.
 */
package com.valritor.android.pexel;

import kotlin.w.c.j;

final class SelectedImagesStoreFactory extends j implements kotlin.w.b.a {
    public static final SelectedImagesStoreFactory INSTANCE = new SelectedImagesStoreFactory();

    SelectedImagesStoreFactory() {
        super(0, SelectedImagesStore.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final SelectedImagesStore d() {
        return new SelectedImagesStore();
    }
}
