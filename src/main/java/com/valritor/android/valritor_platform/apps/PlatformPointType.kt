package com.valritor.android.valritor_platform.apps

/** How a platform description line is drawn: the status indicator of the same name. */
typealias PlatformPointType = StatusIndicator
