/*
 * Exposes AnalyticsTracker.getInstance() as a zero-argument function, and nothing is cached here.
 */
package unnamed

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsFetcher : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
