/*
 * Fixed set of playback speed constants, plus an UNKNOWN value.
 */
package app.player.model;

public enum PlaybackRate
{
    UNKNOWN,
    RATE_0_25,
    RATE_0_5,
    RATE_1,
    RATE_1_5,
    RATE_2
}
