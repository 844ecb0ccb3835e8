/*
 * Zero-argument singleton function whose d returns the shared SelectedImagesStore from
 * SelectedImagesStore.Companion.getInstance(); PhotoZoomActivity passes it to kotlin.h.a for its
 * viewModelLazy field.
 */
package com.valritor.android.pexel;

import kotlin.w.c.m;

final class PhotoZoomViewModelProvider extends m<SelectedImagesStore> implements kotlin.w.b.a<SelectedImagesStore> {
    public static final PhotoZoomViewModelProvider INSTANCE = new PhotoZoomViewModelProvider();

    PhotoZoomViewModelProvider() {
        super(0);
    }

    @Override
    public final SelectedImagesStore d() {
        return SelectedImagesStore.Companion.getInstance();
    }
}
