/*
 * Attaches a route and its data to an intent. The route goes in as the action type's string form,
 * and the data as a map of strings.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.common.ActionType

class RouteDataExtras(private val route: ActionType, private val data: HashMap<String, String>):
    (Intent) -> Unit {
    fun putRouteDataExtras(intent: Intent) {
        intent.putExtra(
            "route",
            route.toString()
        )
        // The HashMap is stored as a Serializable extra under "data", so the receiver has to read
        // it back as a serializable value.
        intent.putExtra(
            "data",
            data
        )
    }

    override fun invoke(intent: Intent) = putRouteDataExtras(intent)
}
