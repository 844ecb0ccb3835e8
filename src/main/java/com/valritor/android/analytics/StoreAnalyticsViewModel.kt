/*
 * Supplies store analytics to the UI as LiveData. fetch prefers the repository's cached analytics
 * and calls fetchAnalytics only when the cache returns null.
 */
package com.valritor.android.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StoreAnalyticsViewModel : ViewModel() {
    val repository: StoreAnalyticsRepository2 by lazy { StoreAnalyticsRepository2.getInstance() }

    fun fetch(): LiveData<StoreAnalytics> {
        val result = MutableLiveData<StoreAnalytics>()
        viewModelScope.launch {
            val cached = repository.getCachedAnalytics()
            if (cached != null) {
                result.postValue(cached)
            } else {
                result.postValue(repository.fetchAnalytics())
            }
        }
        // The LiveData is returned empty and filled later by postValue. Each call creates a new
        // one and starts another fetch.
        return result
    }
}
