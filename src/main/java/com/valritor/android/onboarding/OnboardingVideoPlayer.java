/*
 * Runs a full-screen activity that plays a DASH stream through ExoPlayer in the layout's player
 * view, and shows a progress bar while the player buffers. The player lives only between onStart
 * and onStop: initializePlayer builds a new player, loads and prepares the stream, attaches it to
 * the view, seeks to the saved position, starts playback and registers the activity as listener.
 * releasePlayer saves the position and frees the player. The shared playbackPosition field carries
 * the position across stop and start on the same activity instance, but it is not written to the
 * saved-state Bundle. Most listener overrides only delegate to the interface defaults;
 * onPlayerStateChanged is the only one that changes the UI.
 */
package com.valritor.android.onboarding;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingVideoPlayer extends androidx.appcompat.app.AppCompatActivity implements Player.EventListener {
    /**
     * Maps each layout view id to the view found for it; created on the first lookup, not at
     * construction.
     */
    private HashMap viewCache;
    /**
     * Null until the first onStart; every later onStart replaces it with a new instance, and the
     * released one stays here until then.
     */
    private SimpleExoPlayer player;
    private final String progressiveUrl = "https://html5demos.com/assets/dizzy.mp4";
    private final String dashUrl =
            "https://storage.googleapis.com/wvmedia/clear/vp9/tears/tears_uhd.mpd";
    private final List<kotlin.Pair<String, String>> mediaSources =
            CollectionsKt.mutableListOf(TuplesKt.to(progressiveUrl, "default"), TuplesKt.to(dashUrl, "dash"));
    /**
     * Lazy, so the data source factory is built on the first media source request and then reused
     * by both DASH and progressive sources.
     */
    private final Lazy dataSourceFactory = LazyKt.lazy(new DataSourceFactorySupplier());
    /**
     * In milliseconds; 0 on the first start, so playback begins at the start of the stream.
     */
    private long playbackPosition;

    /**
     * Picks the source type by exact string match: only "dash" builds a DASH source, and any other
     * value, including "default" or null, falls back to a progressive source. Both use the same
     * lazily created data source factory.
     */
    private final MediaSource createMediaSource2(Uri uri, String type) {
        com.google.android.exoplayer2.source.BaseMediaSource mediaSource;
        if (Intrinsics.areEqual(type, "dash")) {
            mediaSource =
                    new DashMediaSource.Factory(getDataSourceFactory()).createMediaSource(uri);
            Intrinsics.checkNotNullExpressionValue(mediaSource, "DashMediaSource.Factory(…  .createMediaSource(uri)");
        } else {
            mediaSource =
                    new ProgressiveMediaSource.Factory(getDataSourceFactory()).createMediaSource(uri);
            Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F…  .createMediaSource(uri)");
        }
        return mediaSource;
    }

    private final DataSource.Factory getDataSourceFactory() {
        return (DataSource.Factory) dataSourceFactory.getValue();
    }

    /**
     * Order matters here: the player field must be set before loadMedia, which throws if it is
     * null. The media is set and prepared before the seek, so the seek applies to the loaded
     * stream. Each else branch throws only if the field were unset, which cannot happen right
     * after the assignment.
     */
    private final void initializePlayer() {
        SimpleExoPlayer exoplayer = new SimpleExoPlayer.Builder(this).build();
        Intrinsics.checkNotNullExpressionValue(exoplayer, "SimpleExoPlayer.Builder(this).build()");
        this.player = exoplayer;
        loadMedia(dashUrl, "dash");
        // Looked up through the id cache; the cast fails if the layout gives this id to a view
        // that is not a PlayerView.
        PlayerView exoplayerView = (PlayerView) findCachedView(R.id.exoplayerView);
        Intrinsics.checkNotNullExpressionValue(exoplayerView, "exoplayerView");
        SimpleExoPlayer player = this.player;
        if (player != null) {
            exoplayerView.setPlayer(player);
            SimpleExoPlayer player2 = this.player;
            if (player2 != null) {
                // Resumes where releasePlayer left off, e.g. after stopping at 12000 ms the new
                // player starts at 12000 ms; on first launch this is 0.
                player2.seekTo(playbackPosition);
                SimpleExoPlayer player22 = this.player;
                if (player22 != null) {
                    // Starts playback automatically as soon as the player reaches the ready state.
                    player22.setPlayWhenReady(true);
                    SimpleExoPlayer player23 = this.player;
                    if (player23 != null) {
                        // Registering the activity here is what lets onPlayerStateChanged toggle
                        // the progress bar for this player instance.
                        player23.addListener(this);
                    } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
                } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
            } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
        } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
    }

    /**
     * Inner class, so it keeps a reference to the activity, which it passes as the context for the
     * factory.
     */
    final class DataSourceFactorySupplier extends Lambda<DefaultDataSourceFactory> implements Function0<DefaultDataSourceFactory> {
        @Override
        public final DefaultDataSourceFactory invoke() {
            // The second argument is the user agent string that the factory uses for its network
            // requests.
            return new DefaultDataSourceFactory(OnboardingVideoPlayer.this, "exoplayer-sample");
        }

        DataSourceFactorySupplier() {
            super(0);
        }
    }

    /**
     * Uri.parse only splits the string and does not check that the resource exists. Setting the
     * source and preparing it requires the player field to be set, or this throws.
     */
    private final void loadMedia(String url, String type) {
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        MediaSource mediaSource = createMediaSource2(uri, type);
        SimpleExoPlayer player = this.player;
        if (player != null) {
            player.setMediaSource(mediaSource);
            player.prepare();
        } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
    }

    /**
     * The position is read before release so that the next onStart can seek back to it. The field
     * is not cleared afterwards, so it holds the released instance until the next initializePlayer
     * call replaces it.
     */
    private final void releasePlayer() {
        SimpleExoPlayer player = this.player;
        if (player != null) {
            this.playbackPosition = player.getCurrentPosition();
            SimpleExoPlayer player1 = this.player;
            if (player1 != null) {
                player1.release();
            } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
        } else Intrinsics.throwUninitializedPropertyAccessException("simpleExoplayer");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_video_player);
        UiExtensions.setStatusBarColor(this, R.color.uiDarkGray0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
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
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 2 = buffering; 3 = ready, 4 = ended
        if (playbackState == 2) {
            // The cached lookup means findViewById runs only once for the bar. Any state value not
            // handled below leaves the bar's visibility unchanged.
            ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == 3 || playbackState == 4) {
            ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        Player.EventListener.super.onMediaItemTransition(item, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlaybackStateChanged(int value) {
        Player.EventListener.super.onPlaybackStateChanged(value);
    }

    // ExoPlayer 2.14's listener has no player-error-changed callback, so nothing calls this.
    public void onPlayerErrorChanged(ExoPlaybackException error) {
    }

    /**
     * Returns the view from the cache, or looks it up and stores it. A null lookup result is
     * stored too, but since get then returns null again, that id is looked up anew on every call.
     */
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
    public void onIsLoadingChanged(boolean value) {
        Player.EventListener.super.onIsLoadingChanged(value);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.EventListener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onLoadingChanged(boolean value) {
        Player.EventListener.super.onLoadingChanged(value);
    }

    @Override
    public void onRepeatModeChanged(int value) {
        Player.EventListener.super.onRepeatModeChanged(value);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.EventListener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onStaticMetadataChanged(List list) {
        Player.EventListener.super.onStaticMetadataChanged(list);
    }

    @Override
    public void onPositionDiscontinuity(int value) {
        Player.EventListener.super.onPositionDiscontinuity(value);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.EventListener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
        Player.EventListener.super.onShuffleModeEnabledChanged(value);
    }

    @Override
    public void onIsPlayingChanged(boolean value) {
        Player.EventListener.super.onIsPlayingChanged(value);
    }

    @Override
    public void onEvents(Player eventPlayer, Player.Events events) {
        Player.EventListener.super.onEvents(eventPlayer, events);
    }
}
