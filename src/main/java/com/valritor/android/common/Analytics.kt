package com.valritor.android.common

import com.valritor.android.assets.logging
import timber.log.Timber

/**
 * The app's tagged logger. Lines go to Timber under the shared debug tag of [logging];
 * errors are formatted by [ErrorLogger]. Java reaches it as `Analytics.Logger` or `Analytics.INSTANCE`.
 */
object Analytics {
    @JvmField
    val Logger: Analytics = this

    /** Tag for messages that a web page's JavaScript sends to the app. */
    const val jsWeb = "jsWeb"

    val logTag: String
        get() = logging.INSTANCE.tag

    @JvmStatic
    fun logTag(): String = logTag

    @JvmStatic
    fun getTag(): String = logTag

    @JvmStatic
    fun tag(): String = logTag

    @JvmStatic
    fun getInstance(): String = logTag

    fun log(key: String, message: String) {
        Timber.tag(logTag).d("%s %s", key, message)
    }

    fun logEvent(key: String, message: String) {
        Timber.tag(logTag).i("%s %s", key, message)
    }

    fun logError(key: String, message: String) {
        ErrorLogger.instance.logError(key, message)
    }

    /** The tag supplier: `Analytics.AppContext()` in Kotlin, `Analytics.AppContext.getContext()` in Java. */
    object AppContext {
        operator fun invoke(): String = logTag

        @JvmStatic
        fun getContext(): String = logTag

        @JvmStatic
        fun getInstance(): String = logTag

        @JvmStatic
        fun getTag(): String = logTag

        @JvmStatic
        fun tag(): String = logTag
    }
}
