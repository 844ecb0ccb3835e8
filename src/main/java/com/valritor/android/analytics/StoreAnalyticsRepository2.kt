package com.valritor.android.analytics

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.DataStore
import java.util.Calendar

/**
 * The signed-in store's analytics for the current year, read from the analytics database through
 * StoreAnalyticsRepository and kept after the first successful read.
 */
class StoreAnalyticsRepository2 {

    private val dataStore: DataStore<StoreAnalytics> by lazy { StoreAnalyticsRepository.getInstance() }

    @Volatile
    private var cached: StoreAnalytics? = null

    /** The analytics from an earlier successful fetch, or null when none has been made. */
    fun getCachedAnalytics(): StoreAnalytics? = cached

    /** Reads the analytics; a failed read answers null and leaves the cache as it was. */
    suspend fun fetchAnalytics(): StoreAnalytics? {
        val result = dataStore.fetch(getStoragePath())
        val analytics = if (result.isSuccess) result.data else null
        if (analytics != null) cached = analytics
        return analytics
    }

    companion object : SingletonHolder<StoreAnalyticsRepository2>(::StoreAnalyticsRepository2) {
        /** daily-analytics/<user id>/<year> */
        fun getStoragePath(): String =
            "daily-analytics/${AuthHelper.getUserId()}/${Calendar.getInstance().get(Calendar.YEAR)}"
    }
}
