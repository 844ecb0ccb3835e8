package com.valritor.android.customer.feed.analytics

import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.valritor.android.GeneralBottomSheetInputFragment
import com.valritor.android.models.Item

/**
 * The product's options menu on the variant screen. Its one entry renames the product's custom
 * variant ("Size" by default): the input sheet opens with the current name and answers the
 * screen under the key "VARIANT_RENAME".
 */
class FeedViewModel : ViewModel() {

    fun showItemMenu(activity: AppCompatActivity, anchor: View, item: Item) {
        val menu = PopupMenu(activity, anchor)
        menu.menu.add("Rename ${item.customVariantName.lowercase()}")
        menu.setOnMenuItemClickListener {
            GeneralBottomSheetInputFragment.showInputSheet(
                activity,
                "Rename ${item.customVariantName.lowercase()}",
                item.customVariantName,
                hint = "eg. Size, Material, Weight",
                positiveButtonText = "Rename",
                key = "VARIANT_RENAME"
            )
            true
        }
        menu.show()
    }
}
