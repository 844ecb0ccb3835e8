package com.valritor.android.customer.feed.viewholders

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel

/**
 * Turns the action names of a feed card (ActionType names, such as "ADD_PRODUCT", "ENQUIRIES",
 * "THEME_SETTINGS") into the store menu's items for those routes, in the card's order. A name
 * with no menu item is left out.
 */
class FeedItemBuilder {
    fun buildItems(activity: AppCompatActivity, actionList: List<String>?): List<ActionItemModel> {
        val menu = StoreMenu(activity)
        val items = menu.menuItems + listOf(menu.catalogsItem, menu.enquiriesItem, menu.shareItem,
            menu.subscriptionsItem, menu.switchStoreItem, menu.buyPremiumItem)
        return actionList.orEmpty().mapNotNull { name -> items.firstOrNull { it.route?.name == name } }
    }
}
