/*
 * Stand-in for PhotoMovie's com.hw.photomovie.moviefilter.LutMovieFilter: a colour filter by one of
 * the library's lookup tables.
 */
package com.hw.photomovie.moviefilter;

public class LutMovieFilter extends BaseMovieFilter {
    private final LutType lutType;

    public enum LutType {
        A, B, C, D, E
    }

    public LutMovieFilter(LutType lutType) {
        this.lutType = lutType;
    }
}
