/*
 * On click, passes the fixed text and the activity to ActivityEvents.shareText; the clicked view
 * itself is not used.
 */
package com.valritor.android

import android.view.View
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents

private class TextShareClickListener(private val text: String, private val activity: NewOrdersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityEvents.shareText(activity, text)
    }
}
