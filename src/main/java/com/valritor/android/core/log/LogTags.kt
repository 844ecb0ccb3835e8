package com.valritor.android.core.log

/** The default log tag of [com.valritor.android.logging.tags.LogTags], under this package's name. */
typealias LogTags = com.valritor.android.logging.tags.LogTags
