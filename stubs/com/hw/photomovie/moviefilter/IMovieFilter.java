/*
 * Stand-in for PhotoMovie's com.hw.photomovie.moviefilter.IMovieFilter: a filter over a movie's frames.
 */
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
}
