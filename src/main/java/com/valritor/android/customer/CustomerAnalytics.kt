package com.valritor.android.customer

import android.content.Context
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker

/**
 * A use of the customer screens, logged like the other service uses: a service_used event of
 * type "customer" with the mode ("use") and the action taken ("save", "edit").
 */
internal fun AnalyticsTracker.track(context: Context, mode: String, action: String) =
    trackEvent(AnalyticsEvent.service_used, hashMapOf("type" to "customer", "mode" to mode, "operationType" to action), context)
