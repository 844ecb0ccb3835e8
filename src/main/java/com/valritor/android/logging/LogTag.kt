package com.valritor.android.logging

import com.valritor.android.assets.logging

/** The app's shared debug log tag: `LogTag.tag()` in Kotlin, `LogTag.INSTANCE.getTag()` in Java. */
object LogTag {
    val tag: String
        get() = logging.INSTANCE.tag

    fun tag(): String = tag
}
