package com.valritor.android.valritor_platform.apps

/** How a platform description line is drawn. */
enum class PlatformPointType {
    DOT
}
