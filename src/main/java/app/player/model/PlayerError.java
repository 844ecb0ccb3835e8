/*
 * Fixed set of player error kinds, including an UNKNOWN constant.
 */
package app.player.model;

public enum PlayerError
{
    UNKNOWN,
    INVALID_PARAMETER_IN_REQUEST,
    HTML_5_PLAYER,
    VIDEO_NOT_FOUND,
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
}
