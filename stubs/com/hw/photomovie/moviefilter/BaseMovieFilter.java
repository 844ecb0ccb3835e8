/*
 * Stand-in for PhotoMovie's com.hw.photomovie.moviefilter.BaseMovieFilter: the filter that leaves
 * frames as they are, and the base of the others.
 */
package com.hw.photomovie.moviefilter;

public class BaseMovieFilter implements IMovieFilter {
}
