package com.valritor.android.search

import androidx.appcompat.app.AppCompatActivity as e
import com.valritor.android.common.ActionType

class OrderSettingsAction(private val activity: e): () -> Unit {
    fun openOrderSettings() {
        RouteNavigator.navigate(
            activity,
            ActionType.ORDER_SETTINGS
        )
    }

    override fun invoke() = openOrderSettings()
}
