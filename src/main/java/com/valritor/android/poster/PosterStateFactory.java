/*
 * Zero-argument function whose shared INSTANCE returns the PosterStateHolder singleton;
 * PostersActivity hands it to LazyKt.lazy so the lookup waits until posterState is first read.
 */
package com.valritor.android.poster;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PosterStateFactory extends Lambda<PosterStateHolder> implements Function0<PosterStateHolder> {
    public static final PosterStateFactory INSTANCE = new PosterStateFactory();

    PosterStateFactory() {
        super(0);
    }

    @Override
    public final PosterStateHolder invoke() {
        return PosterStateHolder.Companion.getInstance();
    }
}
