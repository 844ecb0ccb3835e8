package com.valritor.android.common

/**
 * A value posted through LiveData that is handled once: the first [consume] returns it, later
 * calls (for example after a configuration change re-delivers it) return null.
 */
class SingleUseValue<out T>(private val value: T) {
    private var consumed = false

    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return value
    }
}
