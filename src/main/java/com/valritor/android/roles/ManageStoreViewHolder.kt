/*
 * Fills a store-management card in a recycler list. It waits for the signed-in user's info, caches
 * it in the user repository, then shows the managed store's name and a row of action shortcuts.
 * Which shortcuts appear depends on the roles Authenticator reports for the current page. The
 * shortcut views are bound through an activity-scoped ActionItemsViewModel. A missing page role
 * signs the user out instead of filling the card.
 */
package com.valritor.android.roles

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel

class ManageStoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val analyticsTracker: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    val userStoreRepository by lazy { UserInfoRepo.getInstance() }
    private val userInfoObservation = SingleObservation<UserInfo>()

    /**
     * Does nothing when no user is signed in. Otherwise, for each emission from the repository's
     * live data, a non-null user info is written back to the repository and the card is rebound; a
     * null emission skips the write but still rebinds.
     */
    fun bindUserInfo(activity: AppCompatActivity) {
        if (Authenticator.isLoggedIn()) {
            userInfoObservation.observe(activity, userStoreRepository.getUserInfoLiveData(), Observer<UserInfo> { it ->
                if (it != null) {
                    userStoreRepository.setUserInfo(it)
                }
                bindManageStore(activity)
            })
        }

    }

    fun bindManageStore(activity: AppCompatActivity) {
        val storeMenu = StoreMenu(activity)
        // The switch button shows a confirmation message and signs out only from that message's
        // callback.
        itemView.findViewById<Button>(R.id.btn_manage_own_store).setOnClickListener {
            val msg = activity.getString(R.string.switch_back_store)
            showMessageWithCallback(activity, msg) {
                Authenticator.signOut(activity)
            }
        }
        val manageStoreName = itemView.findViewById<TextView>(R.id.managing_store_name)

        val role = Authenticator.getPageRole(activity)
        // Without a page role the card is left unfilled. The user is told access is gone and
        // signed out from the message callback, and the shortcut slots below are never bound.
        if (role == null) {
            showMessageWithCallback(activity, "You no longer have access to this store", false) {
                Authenticator.signOut(activity)
            }
            return
        }
        manageStoreName.text = role.storeName ?: "Manage Store"

        // Order matters here: actions are appended as catalogs, enquiries, then theme settings,
        // and the slots below take them in that order. For example, with only STORE_READ and
        // STORE_WRITE the list is [catalogs, themeSettings].
        val actions = mutableListOf<ActionItemModel>()
        if (Authenticator.hasRole(itemView.context as AppCompatActivity, ROLE_TYPE.STORE_READ)) {
            actions.add(storeMenu.catalogsItem)
        }
        if (Authenticator.hasRole(itemView.context as AppCompatActivity, ROLE_TYPE.ORDER_READ)) {
            actions.add(storeMenu.enquiriesItem)
        }
        if (Authenticator.hasRole(itemView.context as AppCompatActivity, ROLE_TYPE.STORE_WRITE)) {
            actions.add(storeMenu.themeSettingsItem)
        }
        // Scoped to the activity, so every holder in the same activity shares one
        // ActionItemsViewModel.
        val actionsViewModel = ViewModelProviders.of(activity).get(ActionItemsViewModel::class.java)
        itemView.findViewById<View>(R.id.include_icon_list).let {
            // The first action always goes to catalogAction2, not catalogAction1. Later ones fill
            // catalogAction1, catalogAction3 and catalogAction4, and any slot without an action is
            // hidden. With [catalogs, themeSettings], catalogAction1 shows theme settings while
            // catalogAction3 and catalogAction4 are hidden.
            actionsViewModel.bindActionItem(it.findViewById(R.id.catalogAction2), storeMenu, actions[0], false)

            if (actions.size > 1) {
                actionsViewModel.bindActionItem(it.findViewById(R.id.catalogAction1), storeMenu, actions[1], false)
            } else {
                hideViews(it.findViewById(R.id.catalogAction1))
            }

            if (actions.size > 2) {
                actionsViewModel.bindActionItem(it.findViewById(R.id.catalogAction3), storeMenu, actions[2], false)
            } else {
                hideViews(it.findViewById(R.id.catalogAction3))
            }

            if (actions.size > 3) {
                actionsViewModel.bindActionItem(it.findViewById(R.id.catalogAction4), storeMenu, actions[3], false)
            } else {
                hideViews(it.findViewById(R.id.catalogAction4))
            }
        }
    }
}
