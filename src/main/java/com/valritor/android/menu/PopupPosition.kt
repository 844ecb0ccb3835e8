package com.valritor.android.menu

/** Where a [MenuPopup] opens relative to its anchor view. */
enum class PopupPosition {
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    TOP_LEFT,
    TOP_RIGHT
}
