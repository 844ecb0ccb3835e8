/*
 * Holds per-day analytics nodes and sums their orders and visitors over the last few days, counted
 * back from today. The month and day are captured when the object is created, and report compares
 * each node against them using diff.
 */
package com.valritor.android.analytics

import androidx.annotation.Keep
import java.util.Calendar

@Keep
data class StoreAnalytics(
    val data: List<StoreAnalyticsNode> = ArrayList()
) {
    /**
     * Calendar.MONTH counts from 0, and diff compares it directly with each node's month.
     */
    val month = Calendar.getInstance().get(Calendar.MONTH)
    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)


    fun report(diff: Int): StoreAnalyticsNode {
        val buffer = StoreAnalyticsNode()
        buffer.ordersPlaced = 0
        buffer.totalVisitors = 0
        data.forEach {
            // Nodes missing a month or a day are skipped.
            if (it.month != null && it.day != null) {
                // With diff 7 on month 2, day 10, a node at 2/5 gives 5 and is counted, while a
                // node at 1/28 gives 10+30-28=12 and is not.
                if (diff(
                        month,
                        day,
                        it.month!!,
                        it.day!!
                    ) < diff
                ) {
                    buffer.ordersPlaced = buffer.ordersPlaced!! + (it.ordersPlaced ?: 0)
                    buffer.totalVisitors = buffer.totalVisitors!! + (it.totalVisitors ?: 0)
                }
            }
        }
        return buffer
    }

    // Approximate number of days between two dates; 100 when they are more than a month apart
    fun diff(current: Int, day: Int, m2: Int, d2: Int): Int {
        return when (current) {
            m2 -> {
                day - d2
            }
            (m2 + 1) % 12 -> {
                day + 30 - d2
            }
            else -> {
                100
            }
        }
    }
}
