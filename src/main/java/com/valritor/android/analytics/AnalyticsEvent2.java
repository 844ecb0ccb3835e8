/*
 * Kinds of upselling content combination, held in UpsellingData's upsellingCombination field.
 */
package com.valritor.android.analytics;

public enum AnalyticsEvent2 {
    IMAGE_DESCRIPTION,
    CAROUSEL_POINTS,
    VIDEO_POINTS,
    BULLET_POINTS;
}
