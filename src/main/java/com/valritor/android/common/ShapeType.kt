package com.valritor.android.common

/** The outline of a [ShapeStyle]. */
enum class ShapeType {
    RECTANGLE,
    OVAL
}
