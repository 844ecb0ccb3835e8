package com.valritor.android.onboarding;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ui.UiExtensions;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.i2;
import com.google.android.exoplayer2.k2;
import com.google.android.exoplayer2.m1;
import com.google.android.exoplayer2.n1;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.e0;
import com.google.android.exoplayer2.source.j0;
import com.google.android.exoplayer2.source.s0;
import com.google.android.exoplayer2.u1;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.r_2;
import com.google.android.exoplayer2.v1;
import com.google.android.exoplayer2.w1;

import java.util.HashMap;
import java.util.List;

import kotlin.g;
import kotlin.h;
import kotlin.p_2;
import kotlin.s.m;
import kotlin.w.c.l;

public final class OnboardingVideoPlayer extends androidx.appcompat.app.AppCompatActivity implements v1.c {
    private HashMap viewCache;
    private i2 player;
    private final String progressiveUrl = "https://html5demos.com/assets/dizzy.mp4";
    private final String dashUrl =
            "https://storage.googleapis.com/wvmedia/clear/vp9/tears/tears_uhd.mpd";
    private final List<kotlin.Pair<String, String>> mediaSources =
            m.i(p_2.a(progressiveUrl, "default"), p_2.a(dashUrl, "dash"));
    private final g dataSourceFactory = h.a(new DataSourceFactorySupplier());
    private long playbackPosition;

    private final e0 createMediaSource2(Uri uri, String type) {
        com.google.android.exoplayer2.source.m mediaSource;
        if (l.c(type, "dash")) {
            mediaSource =
                    new DashMediaSource.Factory(getDataSourceFactory()).a(uri);
            l.f(mediaSource, "DashMediaSource.Factory(…  .createMediaSource(uri)");
        } else {
            mediaSource =
                    new j0.b(getDataSourceFactory()).a(uri);
            l.f(mediaSource, "ProgressiveMediaSource.F…  .createMediaSource(uri)");
        }
        return mediaSource;
    }

    private final com.google.android.exoplayer2.upstream.l.a getDataSourceFactory() {
        return (com.google.android.exoplayer2.upstream.l.a) dataSourceFactory.getValue();
    }

    private final void initializePlayer() {
        i2 exoplayer = new i2.b(this).z();
        l.f(exoplayer, "SimpleExoPlayer.Builder(this).build()");
        this.player = exoplayer;
        loadMedia(dashUrl, "dash");
        PlayerView exoplayerView = (PlayerView) findCachedView(ResourceIds.exoplayerView);
        l.f(exoplayerView, "exoplayerView");
        i2 player = this.player;
        if (player != null) {
            exoplayerView.setPlayer(player);
            i2 player2 = this.player;
            if (player2 != null) {
                player2.t(playbackPosition);
                i2 player22 = this.player;
                if (player22 != null) {
                    player22.x(true);
                    i2 player23 = this.player;
                    if (player23 != null) {
                        player23.Q0(this);
                    } else l.s("simpleExoplayer");
                } else l.s("simpleExoplayer");
            } else l.s("simpleExoplayer");
        } else l.s("simpleExoplayer");
    }

    final class DataSourceFactorySupplier extends kotlin.w.c.m<r_2> implements kotlin.w.b.a<r_2> {
        @Override
        public final r_2 d() {
            return new r_2(OnboardingVideoPlayer.this, "exoplayer-sample");
        }

        DataSourceFactorySupplier() {
            super(0);
        }
    }

    private final void loadMedia(String url, String type) {
        Uri uri = Uri.parse(url);
        l.f(uri, "uri");
        e0 mediaSource = createMediaSource2(uri, type);
        i2 player = this.player;
        if (player != null) {
            player.d1(mediaSource);
        } else l.s("simpleExoplayer");
    }

    private final void releasePlayer() {
        i2 player = this.player;
        if (player != null) {
            this.playbackPosition = player.W();
            i2 player1 = this.player;
            if (player1 != null) {
                player1.f1();
            } else l.s("simpleExoplayer");
        } else l.s("simpleExoplayer");
    }

    @Override
    public void h0(PlaybackException error) {
        l.g(error, "error");
        w1.l(this, error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_video_player);
        UiExtensions.setStatusBarColor(this, R.color.uiDarkGray0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            l.f(window, "window");
            View decorView = window.getDecorView();
            l.f(decorView, "window.decorView");
            decorView.setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void w0(boolean playWhenReady, int playbackState) {
        // 2 = buffering; 3 = ready, 4 = ended
        if (playbackState == 2) {
            ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds.progressBar);
            l.f(progressBar, "progressBar");
            progressBar.setVisibility(0);
        } else if (playbackState == 3 || playbackState == 4) {
            ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds.progressBar);
            l.f(progressBar, "progressBar");
            progressBar.setVisibility(4);
        }
    }

    @Override
    public void A0(m1 item, int reason) {
        w1.f(this, item, reason);
    }

    @Override
    public void C0(boolean playWhenReady, int reason) {
        w1.h(this, playWhenReady, reason);
    }

    @Override
    public void E0(s0 trackGroups, com.google.android.exoplayer2.r2.l trackSelections) {
        w1.v(this, trackGroups, trackSelections);
    }

    @Override
    public void K(int value) {
        w1.q(this, value);
    }

    @Override
    public void K0(PlaybackException error) {
        w1.m(this, error);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            viewCache.put(i, findViewById);
            return findViewById;
        } else {
            return view;
        }
    }

    @Override
    public void P0(boolean value) {
        w1.d(this, value);
    }

    @Override
    public void d(u1 parameters) {
        w1.i(this, parameters);
    }

    @Override
    public void e(v1.f oldPosition, v1.f newPosition, int reason) {
        w1.p(this, oldPosition, newPosition, reason);
    }

    @Override
    public void f(int value) {
        w1.k(this, value);
    }

    @Override
    public void f0() {
        w1.r(this);
    }

    @Override
    public void g(boolean value) {
        w1.e(this, value);
    }

    @Override
    public void h(int value) {
        w1.o(this, value);
    }

    @Override
    public void i0(v1.b commands) {
        w1.a(this, commands);
    }

    @Override
    public void j0(k2 timeline, int reason) {
        w1.u(this, timeline, reason);
    }

    @Override
    public void l(List list) {
        w1.t(this, list);
    }

    @Override
    public void l0(int value) {
        w1.j(this, value);
    }

    @Override
    public void m0(n1 metadata) {
        w1.g(this, metadata);
    }

    @Override
    public void o0(boolean value) {
        w1.s(this, value);
    }

    @Override
    public void p(boolean value) {
        w1.c(this, value);
    }

    @Override
    public void s0(v1 eventPlayer, v1.d events) {
        w1.b(this, eventPlayer, events);
    }
}
