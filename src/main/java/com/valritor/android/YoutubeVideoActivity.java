/*
 * Plays one YouTube video. onCreate takes the id from the "video" extra, or a built-in id when the
 * extra is absent, and shortens a full YouTube link to just the id. It then hands the player view
 * an object whose a method receives the player and passes it the id with 0.0f. The view stored in
 * youTubePlayerView is released in onDestroy.
 */
package com.valritor.android;

import android.os.Bundle;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class YoutubeVideoActivity extends com.google.android.youtube.player.YouTubeBaseActivity {
    /**
     * The initial empty value is always overwritten in onCreate before the player callback can
     * read it.
     */
    private String videoId = "";
    public YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.youtube_player_card);
        String str;
        // A present extra with a null value becomes ""; only a missing extra uses the built-in id.
        if (getIntent().hasExtra("video")) {
            String stringExtra = getIntent().getStringExtra("video");
            if (stringExtra == null) {
                stringExtra = "";
            }
            str = stringExtra;
        } else {
            str = "ylSvP0r9zTk";
        }
        this.videoId = str;
        // A full YouTube link is reduced to the part after its last "="
        if (StringsKt.contains(this.videoId, "youtube", false)) {
            this.videoId = (String) CollectionsKt.last(StringsKt.split(this.videoId, new String[]{"="}, false, 0));
        }
        View findViewById = findViewById(R.id.youtube_player_view);
        YouTubePlayerView youTubePlayerView2 = (YouTubePlayerView) findViewById;
        this.youTubePlayerView = youTubePlayerView2;
        youTubePlayerView2.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // videoId is read when this callback runs, which is after the trimming above, so
                // the player gets the shortened id with 0.0f.
                youTubePlayer.loadVideo(videoId, 0.0f);
            }
        });
        YouTubePlayerView youTubePlayerView3 = this.youTubePlayerView;
        youTubePlayerView3.enterFullScreen();
    }

    @Override
    protected void onDestroy() {
        YouTubePlayerView youTubePlayerView2 = this.youTubePlayerView;
        // youTubePlayerView is assigned in onCreate, and release happens before the superclass
        // teardown.
        youTubePlayerView2.release();
        super.onDestroy();
    }
}
