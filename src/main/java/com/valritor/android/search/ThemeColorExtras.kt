/*
 * Copies the primaryColor and secondaryColor parameters onto an intent unchanged; a missing key
 * passes null for that extra.
 */
package com.valritor.android.search

import android.content.Intent

internal class ThemeColorExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("primaryColor", params["primaryColor"])
        intent.putExtra("secondaryColor", params["secondaryColor"])
    }
}
