/*
 * Fixed set of player states, including UNKNOWN and VIDEO_CUED constants.
 */
package app.player.model;

public enum PlayerState
{
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED;
}
