/*
 * Lets the user pick one product and turns it into an order line passed to the AddOrderCallback.
 * The picker is configured first and then awaited. Only the first selected item is used: its
 * catalog is resolved from the store, and its tax rate is looked up from the user profile. The
 * price and variant fields depend on whether a variant combination was chosen.
 */
package com.valritor.android.viewmodel

import com.valritor.android.common.ui.findCatalogOfItem
import com.valritor.android.models.Order
import com.valritor.android.models.Store
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.store.actions.AddOrderBottomSheet.AddOrderCallback

internal suspend fun OrderViewModel.openPicker(
    picker: ProductPickerHelper,
    products: List<Int>,
    storeConfig: Store,
    addOrderCallback: AddOrderCallback,
) {
    // Configuration has to happen before pickProducts(), because the picker reads these settings
    // while it is shown.
    picker.setItemsProvider { catalog ->
        picker.itemPickerItems(catalog, true, products)
    }
    picker.setPluralLabels(plural = true)
    picker.setVariantMode(true)
    picker.setAllowHiddenItems(true)
    picker.pickProducts()

    // If nothing was picked, the function returns without calling the callback, so no order line
    // is added.
    val selectedItem = picker.getSelection().items.firstOrNull() ?: return

    val catalog = findCatalogOfItem(selectedItem, storeConfig)

    // The product info may be null, and then the order line has no tax.
    val productInfo = userProfile.getProductInfo(catalog.id, selectedItem.id)
    val combination = picker.getSelection().combination
    // With a combination, the price comes from the combination, the colour is taken as text, and
    // the combination's custom value becomes the type variant. Quantity is always 1.0, and the
    // image is the first photo's URL or null.
    if (combination != null) {
        val price = combination.fetchPrice(selectedItem)
        val color = combination.color?.toString()
        val size = combination.custom

        addOrderCallback.addItem(
            Order.OrderItem(
                catalogId = catalog.id,
                productId = selectedItem.id,
                name = selectedItem.name,
                price = price,
                quantity = 1.0,
                colorVariant = color,
                typeVariant = size,
                image = selectedItem.photos.firstOrNull()?.imageUrl,
                skuId = selectedItem.skuId,
                tax = productInfo?.taxRate,
            )
        )
    } else {
        // Without a combination, the item's discounted price is used and the variant fields are
        // left unset.
        val price = selectedItem.fetchDiscountedPrice()
        addOrderCallback.addItem(
            Order.OrderItem(
                catalogId = catalog.id,
                productId = selectedItem.id,
                name = selectedItem.name,
                price = price,
                quantity = 1.0,
                image = selectedItem.photos.firstOrNull()?.imageUrl,
                skuId = selectedItem.skuId,
                tax = productInfo?.taxRate,
            )
        )
    }
}
