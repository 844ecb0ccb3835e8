package com.valritor.android.enquiries.logging

import com.valritor.android.common.Analytics
import timber.log.Timber

/** Logs an error line under the app's log tag. */
object ErrorLogger {
    @JvmStatic
    fun log(message: String) {
        Timber.tag(Analytics.logTag).e(message)
    }
}
