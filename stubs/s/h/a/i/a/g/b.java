/*
 * Adapter: the minified name s.h.a.i.a.g.b stands for
 * com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
 * a is onReady.
 */
package s.h.a.i.a.g;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import s.h.a.i.a.e;

public abstract class b extends AbstractYouTubePlayerListener {
    public abstract void a(e youTubePlayer);

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        a(new e(youTubePlayer));
    }
}
