/*
 * Stand-in for PhotoMovie's com.hw.photomovie.moviefilter.GrayMovieFilter: the grey-scale filter.
 */
package com.hw.photomovie.moviefilter;

public class GrayMovieFilter extends BaseMovieFilter {
}
