/*
 * When a bottom-sheet dialog appears, finds its design_bottom_sheet frame and turns off hiding on
 * its behavior, so the sheet cannot be dragged away; the casts throw if the dialog is not a
 * BottomSheetDialog or lacks that frame.
 */
package com.valritor.android.uiComponents

import android.content.DialogInterface
import android.widget.FrameLayout
import com.valritor.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.isHideable = false
    }
}
