/*
 * Sets the "mode" extra to the plain string manualOrder on any intent.
 */
package com.valritor.android.search

import android.content.Intent

internal object ManualOrderExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", "manualOrder")
    }
}
