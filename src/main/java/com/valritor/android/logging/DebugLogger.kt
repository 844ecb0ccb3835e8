package com.valritor.android.logging

/** The tagged logger of [logging.core.Logger], under the name its debug callers use. */
typealias DebugLogger = logging.core.Logger
