/*
 * Stand-in for PhotoMovie's com.hw.photomovie.PhotoMovieFactory (the library is not served by any
 * registry here): only its PhotoMovieType, the transition by which one photo of a movie gives way
 * to the next. The app's catalog video offers these as its "animations".
 */
package com.hw.photomovie;

public class PhotoMovieFactory {
    public enum PhotoMovieType {
        HORIZONTAL_TRANS,
        VERTICAL_TRANS,
        SCALE,
        SCALE_TRANS,
        GRADIENT,
        THAW,
        WINDOW
    }
}
