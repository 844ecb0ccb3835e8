/*
 * Holds no state of its own, and its nested provider returns AnalyticsTracker.get() on each call.
 */
package com.valritor.android.promo_code

import androidx.lifecycle.ViewModel
import com.valritor.android.analytics.AnalyticsTracker

class PromoViewModel2 : ViewModel() {
    object PromoViewModelAnalyticsProvider : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker = AnalyticsTracker.get()
    }
}
