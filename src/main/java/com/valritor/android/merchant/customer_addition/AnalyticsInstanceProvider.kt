/*
 * Exposes a no-argument function that calls the factory's getInstance on every invoke to return an
 * AnalyticsTracker.
 */
package com.valritor.android.merchant.customer_addition

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsInstanceProvider :
        () -> AnalyticsTracker by {AnalyticsTracker.getInstance()}
