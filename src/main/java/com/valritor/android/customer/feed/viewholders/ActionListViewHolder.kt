/*
 * Renders a feed item's row of store actions. bind builds action models from the merchant's action
 * list and passes each to setupAction, which binds it to one of four layouts through an
 * activity-scoped ActionItemsViewModel. When FirebaseSession reports spoofing, the fourth layout
 * is hidden. The other three are then shown or hidden only after user info arrives, according to
 * the STORE_WRITE and ORDER_READ roles. Otherwise all four are bound at once.
 */
package com.valritor.android.customer.feed.viewholders

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.roles.ActionItemsViewModel
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel
import com.valritor.android.viewmodel.ActivityResolver

class ActionListViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val repository: StoreRepo by lazy { StoreRepo.getInstance() }
    private val settings: StoreLimits by lazy { StoreLimits.getInstance() }
    private val userInfoObservation = SingleObservation<UserInfo>()

    fun bind(merchantData: MerchantData) {
        // Retrieve activity
        val activity = ActivityResolver.findActivity(view.context) ?: return
        val userInfoRepo: UserInfoRepo by lazy { UserInfoRepo.getInstance() }

        // Setup action handling
        val actions = FeedItemBuilder().buildItems(activity, merchantData.getActionList())
        val catalog = view.findViewById<ConstraintLayout>(R.id.catalogAction2)
        val edit = view.findViewById<ConstraintLayout>(R.id.catalogAction1)
        val product = view.findViewById<ConstraintLayout>(R.id.catalogAction3)
        val order = view.findViewById<ConstraintLayout>(R.id.catalogAction4)

        val catalogAction = actions[0]
        val editAction = actions[1]
        if (FirebaseSession.isSpoofEnabled()) {
            // Hide the fourth action
            UiExtensions.hideViews(order)
            val productAction = actions[2]

            // Fetch user roles dynamically
            userInfoObservation.observe(activity, userInfoRepo.getUserInfoLiveData(), Observer<UserInfo> {
                userInfoRepo.setCached(it)

                val showStoreActions = FirebaseSession.hasRole(activity, ROLE_TYPE.STORE_WRITE)
                val showOrderActions = FirebaseSession.hasRole(activity, ROLE_TYPE.ORDER_READ)
                // Example: a user with STORE_WRITE but not ORDER_READ sees catalog and product,
                // while edit is hidden.
                if (showStoreActions) {
                    setupAction(activity, catalog, catalogAction)
                    setupAction(activity, product, productAction)
                } else {
                    UiExtensions.hideViews(catalog, product)
                }
                if (showOrderActions) {
                    setupAction(activity, edit, editAction)
                } else {
                    UiExtensions.hideViews(edit)
                }
            })
        } else {
            val shareAction = actions[2]
            val orderAction = actions[3]

            // Render actions
            setupAction(activity, catalog, catalogAction)
            setupAction(activity, edit, editAction)
            setupAction(activity, product, shareAction)
            setupAction(activity, order, orderAction)
        }
    }

    /**
     * Creates a new StoreMenu for each call and binds through the ViewModel scoped to the layout's
     * activity, so every holder in that activity shares one ActionItemsViewModel. Visibility comes
     * from the model, and the fifth argument is true only when its tag is non-empty.
     */
    fun setupAction(activity: AppCompatActivity, view: ConstraintLayout, userAction: ActionItemModel) {
        val parent = view.context as AppCompatActivity
        val actionViewModel = ViewModelProvider(parent).get(ActionItemsViewModel::class.java)
        actionViewModel.bindItem(
            view,
            StoreMenu(activity),
            userAction,
            userAction.isVisible,
            userAction.getTag().isNotEmpty(),
            true,
            true
        )
    }
}
