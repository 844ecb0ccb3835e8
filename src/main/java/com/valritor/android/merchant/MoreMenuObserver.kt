/*
 * Reacts to each UserInfo update by caching it in the merchant home fragment's store repo, titling
 * the action bar with the current page role's store name, and warning when no role remains. It
 * then shows the three-dots menu item, tints its icon and sets a click handler. On the first tap,
 * that handler builds a RoleClickListener from the activity's HomeViewModel and OrderViewModel,
 * installs it in its own place and runs it. Later taps go straight to the RoleClickListener. The
 * observer also exposes the fragment, so the role listener can read the screen's mode.
 */
package com.valritor.android.merchant

import com.valritor.android.common.firebase.Authenticator
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.tintDrawableWithColor
import com.valritor.android.models.user.UserInfo
import com.valritor.android.viewmodel.HomeViewModel
import com.valritor.android.viewmodel.OrderViewModel
import com.valritor.android.viewmodel.SettingsMenuType

class MoreMenuObserver(
    private val merchantHomeFragment: MerchantHomeFragment,
    val activity: AppCompatActivity,
    private val menu: Menu
) : Observer<UserInfo> {
    override fun onChanged(t: UserInfo?) {
        (if (t != null) {
            merchantHomeFragment.storeRepoLazy.setCached(
                t
            )
        } else {
            null
        })
        // The role lookup runs on null updates too. Without a role, the title falls back to Manage
        // Store and the message below is shown, with FirebaseWriteAction given this observer as
        // its callback.
        val pageRole = Authenticator.getPageRole(activity)
        activity.supportActionBar?.setTitle(pageRole?.storeName ?: "Manage Store")
        if (pageRole == null) {
            showMessageWithCallback(
                activity,
                "You no longer have access to this store",
                false,
                FirebaseWriteAction(this)
            )
        }

        // The cast requires the three-dots item's action view to be an ImageButton.
        val button: ImageButton =
            menu.findItem(R.id.action_three_dots).actionView as ImageButton
        menu.findItem(R.id.action_three_dots).isVisible = true

        val drawable = ContextCompat.getDrawable(activity, R.drawable.v2_more_vertical_24dp)
        drawable?.let {
            tintDrawableWithColor(it, activity, R.color.iconDark)
            button.background = it

            // The first click installs the listener that handles role actions and runs it
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val homeViewModel =
                        ViewModelProvider(activity).get(HomeViewModel::class.java)
                    val roleViewModel =
                        ViewModelProvider(activity).get(OrderViewModel::class.java)
                    val roleClickListener = RoleClickListener(
                        MenuItemBinder(this@MoreMenuObserver, SettingsMenuType.SWITCH_STORE),
                        homeViewModel,
                        roleViewModel
                    )
                    // Replacing itself means the view models are fetched and the listener is built
                    // only once for this button.
                    button.setOnClickListener(roleClickListener)
                    roleClickListener.onClick(v)
                }
            })
        }
    }

    // RoleClickListener reads the screen's mode through the observer
    val fragment: MerchantHomeFragment get() = merchantHomeFragment
}
