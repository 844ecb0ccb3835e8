/*
 * Opens the image search bottom sheet. When clicked, it reads the current product name from the
 * name card's EditText and passes it as the "searchText" argument. The sheet is made
 * non-cancelable, so back presses and outside touches do not dismiss it.
 */
package com.valritor.android.store.itemediting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R
import com.valritor.android.pexel.PexelBingImageBottomSheet

class SearchImageClickListener(
    private val activity: NewEditItemActivity,
    private val itemEditor: ItemEditor
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cardView = activity.findViewById<ConstraintLayout>(R.id.productNameCard)
        val bottomSheet = PexelBingImageBottomSheet()
        val params = Bundle().apply {
            putString("searchText", cardView.findViewById<EditText>(R.id.editText).text.toString())
        }
        bottomSheet.arguments = params
        bottomSheet.setCancelable(false)
        // The sheet is attached to the editor's activity fragment manager, not to the activity
        // passed in.
        bottomSheet.show(itemEditor.context.supportFragmentManager, "PexelBingImageBottomSheet")
    }
}
