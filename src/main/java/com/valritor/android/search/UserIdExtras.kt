/*
 * Puts the userId parameter under the "id" extra, and writes nothing at all when that parameter is
 * absent.
 */
package com.valritor.android.search

import android.content.Intent

internal class UserIdExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (params.containsKey("userId")) intent.putExtra("id", params["userId"])
    }
}
