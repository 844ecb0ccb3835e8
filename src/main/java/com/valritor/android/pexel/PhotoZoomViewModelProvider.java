/*
 * Zero-argument singleton function whose d returns the shared SelectedImagesStore from
 * SelectedImagesStore.Companion.getInstance(); PhotoZoomActivity passes it to LazyKt.lazy for its
 * viewModelLazy field.
 */
package com.valritor.android.pexel;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PhotoZoomViewModelProvider extends Lambda<SelectedImagesStore> implements Function0<SelectedImagesStore> {
    public static final PhotoZoomViewModelProvider INSTANCE = new PhotoZoomViewModelProvider();

    PhotoZoomViewModelProvider() {
        super(0);
    }

    @Override
    public final SelectedImagesStore invoke() {
        return SelectedImagesStore.Companion.getInstance();
    }
}
