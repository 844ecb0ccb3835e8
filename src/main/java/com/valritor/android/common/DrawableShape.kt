package com.valritor.android.common

/** The outline of a [DrawableStyle]; [DrawableBuilder] maps it to GradientDrawable's shapes. */
enum class DrawableShape {
    RECTANGLE,
    OVAL,
    LINE,
    RING
}
