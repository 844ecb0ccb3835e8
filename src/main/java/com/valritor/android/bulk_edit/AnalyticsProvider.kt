/*
 * Supplies the shared AnalyticsTracker instance each time it is invoked.
 */
package com.valritor.android.bulk_edit

import com.valritor.android.analytics.AnalyticsTracker

private class AnalyticsProvider : () -> AnalyticsTracker {

    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.getInstance()
    }

}
