/*
 * Opens order settings from the given activity by passing the order settings action type to the
 * route navigator. It is used as a callback that takes no arguments.
 */
package com.valritor.android.search

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ActionType

class OrderSettingsAction(private val activity: AppCompatActivity): () -> Unit {
    fun openOrderSettings() {
        RouteNavigator.navigate(
            activity,
            ActionType.ORDER_SETTINGS
        )
    }

    override fun invoke() = openOrderSettings()
}
