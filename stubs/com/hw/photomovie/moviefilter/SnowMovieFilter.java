/*
 * Stand-in for PhotoMovie's com.hw.photomovie.moviefilter.SnowMovieFilter: the falling-snow filter.
 */
package com.hw.photomovie.moviefilter;

public class SnowMovieFilter extends BaseMovieFilter {
}
