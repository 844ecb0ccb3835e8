/*
 * A function object that returns AnalyticsTracker.getInstance() on each invoke and holds no state
 * itself.
 */
package unnamed

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsLoader : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
