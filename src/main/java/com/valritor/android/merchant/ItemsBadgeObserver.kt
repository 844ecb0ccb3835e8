/*
 * Observer that keeps a count badge in step with an integer LiveData and hides the badge for a
 * null or zero count.
 */
package com.valritor.android.merchant

import android.widget.TextView
import androidx.lifecycle.Observer
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class ItemsBadgeObserver(private val itemsBadge: TextView) : Observer<Int> {
    override fun onChanged(t: Int?) {
        if (t == null || t == 0) {
            itemsBadge.hideViews()
        } else {
            showViews(itemsBadge)
            // Counts above nine are capped, so 12 shows as 9+ while 7 shows as 7.
            itemsBadge.text = if (t > 9) "9+" else "$t"
        }
    }
}
