/*
 * Forwards the mode parameter unchanged onto an intent; a missing key passes null.
 */
package com.valritor.android.search

import android.content.Intent

internal class ModeExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", params["mode"])
    }
}
