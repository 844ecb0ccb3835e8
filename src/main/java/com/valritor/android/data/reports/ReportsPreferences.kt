package com.valritor.android.data.reports

import com.valritor.android.common.preferences.Preferences

/** What the order reports remember between visits: whether the store has loaded any orders. */
class ReportsPreferences(private val preferences: Preferences) {
    fun setOrdersLoaded(loaded: Boolean) {
        preferences.preferences.putBoolean(ORDERS_LOADED, loaded)
    }

    fun isOrdersLoaded(): Boolean = preferences.preferences.getBoolean(ORDERS_LOADED) == true

    private companion object {
        const val ORDERS_LOADED = "ordersLoaded"
    }
}
