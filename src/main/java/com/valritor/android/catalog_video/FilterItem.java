/*
 * Immutable value that pairs a list position and display label with a
 * PhotoMovieFactory.PhotoMovieType filter type; all three are set once in the constructor and then
 * only read, since there are no setters.
 */
package com.valritor.android.catalog_video;

import com.hw.photomovie.PhotoMovieFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItem {
    private int position;
    private String label;
    private PhotoMovieFactory.PhotoMovieType filterType;

    public final int getPosition() {
        return this.position;
    }

    public final String getLabel() {
        return this.label;
    }

    public final PhotoMovieFactory.PhotoMovieType getFilterType() {
        return this.filterType;
    }

    public FilterItem(int position, String label, PhotoMovieFactory.PhotoMovieType filterType) {
        Intrinsics.checkNotNullParameter(label, "name");
        Intrinsics.checkNotNullParameter(filterType, "type");
        this.position = position;
        this.label = label;
        this.filterType = filterType;
    }
}
