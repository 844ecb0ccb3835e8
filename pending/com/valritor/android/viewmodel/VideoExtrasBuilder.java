package com.valritor.android.viewmodel;

import android.content.Intent;

/**
 * Writes the captured video URL into the intent it receives, under the "video" extra key.
 */
final class VideoExtrasBuilder extends kotlin.w.c.m implements kotlin.w.b.l<Intent, kotlin.Unit> {
    final String $videoUrl;

    VideoExtrasBuilder(String videoUrl) {
        super(1);
        this.$videoUrl = videoUrl;
    }

    public final void fillVideoIntent(Intent intent) {
        kotlin.w.c.l.g(intent, "intent");
        intent.putExtra("video", this.$videoUrl);
    }

    @Override
    public kotlin.Unit c(Intent intent) {
        fillVideoIntent(intent);
        return kotlin.r_2.a;
    }
}
