/*
 * Two marks a feature cell can carry: TICK or DASH.
 */
package com.valritor.android.subscriptions;

public enum FeatureMark {
    TICK,
    DASH
}
