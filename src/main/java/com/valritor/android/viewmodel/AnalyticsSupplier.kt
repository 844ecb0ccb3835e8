/*
 * Function object that returns AnalyticsTracker.getInstance() each time it is invoked, for code
 * expecting a supplier lambda.
 */
package com.valritor.android.viewmodel

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsSupplier : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
