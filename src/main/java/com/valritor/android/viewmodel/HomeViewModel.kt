/*
 * Shows the home screen's overflow menu and acts on the picked item. showMoreMenu builds the item
 * list and waits for a pick in a coroutine. It then passes the pick to handleMenuClick, which
 * either opens a screen through SearchNavigator or starts the React Native activity.
 */
package com.valritor.android.viewmodel

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.Screen
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.search.SearchNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home screen's "more" menu: account, switch store and subscription for the owner; a staff
 * member looking at another store only gets "switch back".
 */
class HomeViewModel : ViewModel() {
    fun showMoreMenu(activity: AppCompatActivity, button: View) {
        // A spoofed session, one viewing another store, gets only the switch-back items; every
        // other session gets the primary items.
        val options =
            if (Authenticator.isSpoofed(activity)) SettingsMenus.getSwitchBackItems() else SettingsMenus.getPrimaryItems()
        // The popup is shown and awaited on the main thread; viewModelScope cancels the wait if
        // the view model is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            val selection = MenuPopup(button, options, PopupPosition.BOTTOM_LEFT).awaitSelection(activity)
            val menuItem = selection.value
            // A failed selection, or one with no value, leaves the screen as it is.
            if (selection.isSuccess && menuItem != null) handleMenuClick(activity, menuItem)
        }
    }

    fun handleMenuClick(activity: AppCompatActivity, menuItem: SettingsMenuType) {
        when (menuItem) {
            SettingsMenuType.ACCOUNT -> SearchNavigator.navigate(activity, Screen.SETTINGS)
            SettingsMenuType.SWITCH_STORE -> SearchNavigator.navigate(activity, Screen.SWITCH_STORE)
            SettingsMenuType.SUBSCRIPTION_INFO -> SearchNavigator.navigate(activity, Screen.SUBSCRIPTIONS)
            // The switch back runs before the React Native screen starts; REACT_NATIVE starts that
            // screen without switching.
            SettingsMenuType.SWITCH_BACK -> {
                Authenticator.switchBack(activity)
                ActivityNavigator.launch(activity, RNModuleActivity::class.java)
            }
            SettingsMenuType.REACT_NATIVE -> ActivityNavigator.launch(activity, RNModuleActivity::class.java)
        }
    }
}
