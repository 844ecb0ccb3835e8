/*
 * Closes the given dialog on any click by calling dismissSafely.
 */
package com.valritor.android.bulk_edit

import android.app.Dialog
import android.view.View
import com.valritor.android.common.ui.dismissSafely

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dismissSafely(dialog)
    }
}
