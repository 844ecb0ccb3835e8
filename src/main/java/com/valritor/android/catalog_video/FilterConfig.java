/*
 * Describes one selectable filter entry by position, label and FilterType, and builds the matching
 * filter object when asked. Each createFilter call makes a new instance, so no two callers share
 * one filter object.
 */
package com.valritor.android.catalog_video;

import com.hw.photomovie.moviefilter.BaseMovieFilter;
import com.hw.photomovie.moviefilter.GrayMovieFilter;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.LutMovieFilter;
import com.hw.photomovie.moviefilter.SnowMovieFilter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FilterConfig {
    private int position;
    private String label;
    private FilterType type;

    public final int getPosition() {
        return this.position;
    }

    public final String getLabel() {
        return this.label;
    }

    // Builds the filter for this type; NONE has no filter.
    public final IMovieFilter createFilter() {
        BaseMovieFilter filter;
        // All five LUT cases build the same LutMovieFilter class and differ only in the constant they
        // pass, e.g. LUT3 passes C.
        switch (this.type) {
            case GRAY:
                filter = new GrayMovieFilter();
                break;
            case SNOW:
                filter = new SnowMovieFilter();
                break;
            case LUT1:
                filter = new LutMovieFilter(LutMovieFilter.LutType.A);
                break;
            case LUT2:
                filter = new LutMovieFilter(LutMovieFilter.LutType.B);
                break;
            case LUT3:
                filter = new LutMovieFilter(LutMovieFilter.LutType.C);
                break;
            case LUT4:
                filter = new LutMovieFilter(LutMovieFilter.LutType.D);
                break;
            case LUT5:
                filter = new LutMovieFilter(LutMovieFilter.LutType.E);
                break;
            case NONE:
                filter = null;
                break;
            // Every current FilterType constant has a case, so this runs only if a constant is
            // added to FilterType without a matching case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return filter;
    }

    public FilterConfig(int position, String label, FilterType type) {
        Intrinsics.checkNotNullParameter(label, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.position = position;
        this.label = label;
        this.type = type;
    }
}
