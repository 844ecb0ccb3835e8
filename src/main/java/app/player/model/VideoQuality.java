/*
 * Fixed set of video quality levels, including UNKNOWN and DEFAULT constants.
 */
package app.player.model;

public enum VideoQuality
{
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    HD720,
    HD1080,
    HIGH_RES,
    DEFAULT
}
