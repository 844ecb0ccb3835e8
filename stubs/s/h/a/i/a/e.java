/*
 * Adapter: the minified name s.h.a.i.a.e stands for
 * com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer; h is loadVideo.
 */
package s.h.a.i.a;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class e {
    private final YouTubePlayer player;

    public e(YouTubePlayer player) {
        this.player = player;
    }

    public void h(String videoId, float startSeconds) {
        player.loadVideo(videoId, startSeconds);
    }
}
