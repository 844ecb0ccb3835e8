/*
 * Exposes a no-argument function that calls the factory's getInstance on every invoke to return an
 * AnalyticsTracker.
 */
package com.valritor.android.merchant.referrals

import com.valritor.android.analytics.AnalyticsTracker

internal object ReferralAnalyticsInstanceProvider :
        () -> AnalyticsTracker by {AnalyticsTracker.getInstance()}
