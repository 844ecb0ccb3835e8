package com.valritor.android.analytics

/** The kinds of points a feature's description shows: a video, a carousel or bullet points. */
enum class PointsType {
    VIDEO_POINTS,
    CAROUSEL_POINTS,
    BULLET_POINTS
}
