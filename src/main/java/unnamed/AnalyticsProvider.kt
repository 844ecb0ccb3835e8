/*
 * Hands callers an AnalyticsTracker through invoke(), passing every call on to getInstance()
 * without caching.
 */
package unnamed

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsProvider: () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.getInstance()
    }
}
