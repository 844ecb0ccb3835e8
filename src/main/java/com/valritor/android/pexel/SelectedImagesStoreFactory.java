/*
 * Zero-argument singleton function whose d builds a new SelectedImagesStore;
 * SelectedImagesStoreHolder passes it to SingletonHolder as the way to create the store.
 */
package com.valritor.android.pexel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SelectedImagesStoreFactory extends FunctionReferenceImpl implements Function0 {
    public static final SelectedImagesStoreFactory INSTANCE = new SelectedImagesStoreFactory();

    SelectedImagesStoreFactory() {
        super(0, SelectedImagesStore.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final SelectedImagesStore invoke() {
        return new SelectedImagesStore();
    }
}
