/*
 * Keeps one process-wide LogManager, created lazily by getInstance under a lock on the class
 * object. registerLogger creates a single DialogHelper on its first call and hands it to
 * Logger.addLogAdapter. Each later call passes that same DialogHelper to addLogAdapter again.
 * goingToBackground takes no action.
 */
package com.moengage.core.logging

import android.content.Context
import com.moengage.core.Logger
import com.moengage.core.listeners.AppBackgroundListener

class LogManager private constructor() : AppBackgroundListener {

    private val tag = "LogManager"

    /**
     * Null until the first registerLogger call, then reused by every later call.
     */
    private var logger: DialogHelper? = null

    fun registerLogger() {
        // This is the same class-object lock that getInstance uses, so logger creation and
        // instance creation never run at the same time.
        synchronized(LogManager::class.java) {
            if (logger == null) {
                logger = DialogHelper()
            }
            logger?.let {
                Logger.addLogAdapter(it)
            }
        }
    }

    override fun goingToBackground(context: Context?) {
    }

    companion object LogManagerCompanion {

        private var instance: LogManager? = null

        @JvmStatic
        fun getInstance(): LogManager {
            if (instance == null) {
                synchronized(LogManager::class.java) {
                    if (instance == null) {
                        setInstance(LogManager())
                    }
                }
            }
            return instance as LogManager
        }

        private fun setInstance(manager: LogManager?) {
            instance = manager
        }
    }
}
