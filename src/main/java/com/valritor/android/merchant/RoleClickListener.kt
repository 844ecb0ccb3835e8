/*
 * Routes a click to the home or order view model's handleMenuClick, based on the mode of the
 * fragment reached through menuItemBinder.observer. Clicks in any other mode are ignored.
 */
package com.valritor.android.merchant

import android.view.View
import com.valritor.android.viewmodel.HomeViewModel
import com.valritor.android.viewmodel.OrderViewModel

internal class RoleClickListener(
    private val menuItemBinder: MenuItemBinder,
    private val homeViewModel: HomeViewModel,
    private val orderViewModel: OrderViewModel
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The mode is read at click time, so the listener follows the fragment's current mode.
        // ORDER also passes true as a third argument.
        when (menuItemBinder.observer.fragment.mode) {
            MerchantFeedType.HOME -> {
                homeViewModel.handleMenuClick(menuItemBinder.observer.activity, menuItemBinder.menuItem)
            }
            MerchantFeedType.ORDER -> {
                orderViewModel.handleMenuClick(menuItemBinder.observer.activity, menuItemBinder.menuItem, true)
            }
            else -> {
            }
        }
    }

}
