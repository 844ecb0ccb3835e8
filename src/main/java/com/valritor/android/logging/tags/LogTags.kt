package com.valritor.android.logging.tags

import com.valritor.android.assets.logging

/** The default log tag, the app's shared debug tag. */
object LogTags {
    @JvmStatic
    fun defaultTag(): String = logging.INSTANCE.tag

    @JvmStatic
    fun getDefault(): String = defaultTag()
}
