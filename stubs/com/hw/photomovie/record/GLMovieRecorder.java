/*
 * Stand-in for PhotoMovie's com.hw.photomovie.record.GLMovieRecorder (the library is not served by
 * any registry here): it encodes a photo movie into an mp4 file. The real recorder draws the movie
 * through its GL renderer into a MediaCodec surface; neither is here, so startRecord writes a
 * plain file at the output path, listing the photos the movie is made of, and reports success.
 * Where the real recorder takes its frames from a renderer (setDataSource(GLSurfaceMovieRenderer)),
 * this one takes the photos, transition and filter the renderer would have been built from.
 */
package com.hw.photomovie.record;

import android.content.Context;

import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.moviefilter.IMovieFilter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }

    private final Context context;
    private String outputPath;
    private String musicPath;
    private List<String> photoPaths;
    private PhotoMovieFactory.PhotoMovieType movieType;
    private IMovieFilter filter;

    public GLMovieRecorder(Context context) {
        this.context = context;
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.outputPath = outputPath;
    }

    public void setDataSource(List<String> photoPaths, PhotoMovieFactory.PhotoMovieType movieType, IMovieFilter filter) {
        this.photoPaths = photoPaths;
        this.movieType = movieType;
        this.filter = filter;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    /** No encoder here: the output file lists the photos, and the listener hears of a finished recording. */
    public void startRecord(OnRecordListener listener) {
        boolean success;
        try {
            Files.write(Paths.get(outputPath), photoPaths);
            success = true;
        } catch (IOException e) {
            success = false;
        }
        if (listener != null) {
            listener.onRecordFinish(success);
        }
    }
}
