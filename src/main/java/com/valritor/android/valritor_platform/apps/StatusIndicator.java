/*
 * Three status markers, whose ordinals are TICK 0, DOT 1 and ARROW 2.
 */
package com.valritor.android.valritor_platform.apps;

public enum StatusIndicator {
    TICK,
    DOT,
    ARROW
}
