package com.valritor.android.app

import com.valritor.android.assets.logging

/** Hands the app's shared log tag to the loggers (`Logger.from(AppContext.get())`). */
object AppContext {
    @JvmStatic
    fun get(): String = logging.INSTANCE.tag
}
