/*
 * Copies the "mode" string from the map into the intent unchanged. An absent key puts a null
 * extra.
 */
package com.valritor.android.search

import android.content.Intent

class ModeExtras2(private val map: HashMap<String, String>) : (Intent) -> Unit {
    fun putModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            map["mode"]
        )
    }

    override fun invoke(intent: Intent) = putModeExtra(intent)
}
