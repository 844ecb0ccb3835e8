package com.valritor.android.common

/** Request codes of screens opened for a result. */
object RequestCodes {
    /** The customer feed opened from the catalogs tab. */
    const val feedRequest = 4101

    private var next = 5000

    /** A request code no other screen uses, new on each call. */
    @Synchronized
    fun nextRequestCode(): Int = next++
}
