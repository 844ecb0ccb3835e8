/*
 * Contract between a video player and its listener: readiness, progress in seconds, video end,
 * state checks via PlayerCallback, and cue or load at an offset.
 */
package app.player.model;

import app.player.model.callback.PlayerCallback;

public interface PlayerListener
{
    void onReady();
    void onCurrentSecond(float second);
    boolean allowsState(PlayerCallback callback);
    void onVideoEnded();
    boolean requestsState(PlayerCallback callback);
    void cueVideo(String videoId, float startSeconds);
    void loadVideo(String videoId, float startSeconds);
}
