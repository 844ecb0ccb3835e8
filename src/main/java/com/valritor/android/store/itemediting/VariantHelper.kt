/*
 * Connects the item editor to its variants. openAddVariantActivity saves the item and then
 * navigates to the add-variants screen with catalog and item indexes. syncCombinationPrices
 * normalises each combination's prices and quantity against newItem and the inventory mode. The
 * setup methods attach click handlers, and they swap the empty variants card for the list card
 * when combinations already exist. Every method reaches the screen through the NewEditItemActivity
 * passed in.
 */
package com.valritor.android.store.itemediting

import android.os.Bundle
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.showMessage
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.app.AppContext
import com.valritor.android.models.Item
import com.valritor.android.search.RouteNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class VariantHelper(
    private val context: NewEditItemActivity,
    private val newItem: Item
) {

    private val lazyProductSettings: StoreLimits by lazy(ProductSettingsProvider)

    /**
     * A blank product name stops the flow: loading is switched off again and a message is shown
     * instead of saving.
     */
    private fun openAddVariantActivity() {
        Timber.tag(AppContext.get()).d("open add variant activity called")
        context.setLoading(true)
        if (context.getItemEditor().productNameInputHelper.text.isNotEmpty()) {
            // Saving runs first in the coroutine, so the indexes read afterwards reflect the saved
            // state.
            context.getLifecycleOwner().lifecycleScope.launch(Dispatchers.Main) {
                context.saveItem(false)
                val bundle = Bundle()
                // The catalog index goes into the bundle before any reset, so the next screen gets
                // the current index even when the stored one is then set to 0.
                bundle.putInt("catalogIdx", context.getCatalogIndex())
                if (context.isCatalogChanged()) {
                    context.setCatalogIdx(0)
                    context.setCatalogChanged(false)
                }
                bundle.putInt("itemIdx", context.getItemIdx())
                RouteNavigator.navigate(context, ActionType.ADD_VARIANTS) { it.putExtras(bundle) }
            }
        } else {
            context.setLoading(false)
            context.showMessage("Please add product name first")
        }
    }

    /**
     * The first branch marks combinations that match the item's price pair with -1. The second
     * branch caps a set discount at the combination's own price. The third gives a positive
     * discount the item's price. Example with item 100/80: combo 100/80 becomes -1/-1; combo
     * 120/130 becomes 120/120; combo -1/50 becomes 100/50; combo -1/-1 is unchanged.
     */
    fun syncCombinationPrices() {
        newItem.combinations.forEach { combination ->
            // Combinations priced exactly like the item are marked with -1 to follow the item's price
            if (combination.price == newItem.price &&
                combination.discountedPrice == newItem.discountedPrice
            ) {
                combination.price = -1.0
                combination.discountedPrice = -1.0
            } else if (combination.price != -1.0 && combination.discountedPrice != null) {
                val cComboDisPrice = combination.discountedPrice
                combination.discountedPrice = minOf(cComboDisPrice!!, combination.price)
            } else if ((combination.discountedPrice ?: 0.0) > 0.0) {
                val cComboDisPrice = combination.discountedPrice
                combination.price = newItem.price
                combination.discountedPrice = minOf(cComboDisPrice ?: 0.0, combination.price)
            }
            // A quantity of -2 becomes 0.
            if (combination.quantity != null && combination.quantity == -2) {
                combination.quantity = 0
            }
            // In always-available mode every quantity becomes -1, overriding the line above.
            if (context.getInventoryManager().getMode() == InventoryMode.ALWAYS_AVAILABLE) {
                combination.quantity = -1
            }
        }
    }

    /**
     * Both variant cards get the same rounded white background.
     */
    fun applyVariantCardBackgrounds() {
        context.findViewById<CardView>(ResourceIds.variantsCard)
            .background =
            ContextCompat.getDrawable(context, R.drawable.curved_background_white_4px)
        context.findViewById<CardView>(ResourceIds.variantsListCard)
            .background =
            ContextCompat.getDrawable(context, R.drawable.curved_background_white_4px)
    }

    /**
     * The card and its "add variants" text both start the same save-then-navigate flow.
     */
    fun setupVariantsCard() {
        Timber.tag(AppContext.get()).d("setup variants card called...")
        context.findViewById<CardView>(ResourceIds.variantsCard)
            .setOnClickListener {
                openAddVariantActivity()
            }

        context.findViewById<TextView>(ResourceIds.addVariantsText)
            .setOnClickListener {
                openAddVariantActivity()
            }

        // The check reads context.getItem(), not newItem.
        if (context.getItem().combinations.isNotEmpty()) {
            hideViews(context.findViewById<CardView>(ResourceIds.variantsCard))
            showViews(context.findViewById<CardView>(ResourceIds.variantsListCard))
        }
    }

    object ProductSettingsProvider : Function0<StoreLimits> {
        override fun invoke(): StoreLimits = StoreLimits.getInstance()
    }
}
