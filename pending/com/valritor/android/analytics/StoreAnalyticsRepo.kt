/*
 * Fetches the current user's store analytics for the year from a Firebase list repository and
 * caches the result. The storage path joins the signed-in user id with a year that is read once
 * when the companion loads.
 */
package com.valritor.android.analytics

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.FirebaseListRepository
import java.util.Calendar

class StoreAnalyticsRepo : FirebaseListRepository<StoreAnalytics>(FirebaseDataSource.Companion::getInstance) {

    suspend fun getLatest(): StoreAnalytics {
        val result = dataSource.fetch(getStoragePath())
        cache(result.data)
        return result.data
    }


    companion object : SingletonHolder<StoreAnalyticsRepo>(::StoreAnalyticsRepo) {
        // Read once when the class is loaded
        private val year = Calendar.getInstance().get(Calendar.YEAR)

        fun getYear() = year
        /**
         * The user id is read on each call, but the year stays fixed for the life of the process.
         */
        fun getStoragePath() =
            "daily-analytics/${AuthHelper.getUserId()}/${StoreAnalyticsRepo.getYear()}"

    }
}
