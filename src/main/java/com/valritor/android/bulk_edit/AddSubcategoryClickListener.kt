/*
 * Adds a subcategory to one row's list. When the adapter already has subcategory names, the user
 * picks from them; otherwise they type a new one. The chosen name is added to the adapter's shared
 * name list if it is new, then to this row, and the row at position is rebound.
 */
package com.valritor.android.bulk_edit

import android.view.View
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSingleInputDialog

class AddSubcategoryClickListener(
        private val adapter: BulkEditAdapter,
        private val list: MutableList<String>,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val onClickApprove: (String) -> Unit = {
            when {
                // A name already on this row is refused, and nothing is rebound.
                list.contains(it) -> showMessageWithCallback(adapter.context, "Subcategory already present")
                // A name new to the adapter goes into the shared list too, so later pickers offer
                // it.
                !adapter.getSubCategoryNames().contains(it) -> {
                    adapter.getSubCategoryNames().add(it)
                    list.add(it)
                    // Rebinding the row redraws its chips from the updated list.
                    adapter.notifyItemChanged(position)
                }
                else -> {
                    list.add(it)
                    adapter.notifyItemChanged(position)
                }
            }
        }
        if (adapter.getSubCategoryNames().isNotEmpty()) {
            adapter.showSubCategoryDialog(adapter.context, adapter.getSubCategoryNames(), onClickApprove)
        } else
            showSingleInputDialog(adapter.context, "Add Subcategory", onSubmit = onClickApprove)
    }
}
