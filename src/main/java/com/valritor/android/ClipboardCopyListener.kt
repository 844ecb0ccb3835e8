/*
 * On click, copies the fixed text to the clipboard through the activity, then shows a confirmation
 * toast; the clicked view is ignored.
 */
package com.valritor.android

import android.view.View
import com.valritor.android.common.ViewUtilities.copyToClipboard
import com.valritor.android.common.ViewUtilities.showToast

private class ClipboardCopyListener(private val text: String, private val activity: NewOrdersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.copyToClipboard(text)
        activity.showToast("Copied to clipboard")
    }
}
