package com.valritor.android.roles

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.user.UserInfoRepo
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.R
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel

/**
 * Binds store actions (ActionItemModel) into icon tiles: title, icon or platform-app logo, an
 * optional tag, and a click that hands the action to the store menu.
 */
class ActionItemsViewModel : ViewModel() {
    fun bindItem(
        view: ConstraintLayout,
        storeMenu: StoreMenu,
        action: ActionItemModel,
        premium: Boolean = false,
        showTag: Boolean = false,
        showIcon: Boolean = true,
        highlighted: Boolean = false
    ) {
        view.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.actionText)?.text = action.title
        val icon = view.findViewById<ImageView>(R.id.imageIconActionImage)
        val logo = view.findViewById<SimpleDraweeView>(R.id.imageIconActionImage2)
        val logoUrl = action.platformApp?.meta?.logoUrl?.takeIf { it.isNotEmpty() }
        if (logoUrl != null && logo != null) {
            logo.setImageURI(logoUrl)
            logo.visibility = View.VISIBLE
            icon?.visibility = View.GONE
        } else {
            icon?.setImageResource(action.iconRes)
            icon?.visibility = if (showIcon) View.VISIBLE else View.GONE
            logo?.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.actionTag)?.let {
            it.text = action.tag
            it.visibility = if (showTag && action.tag.isNotEmpty()) View.VISIBLE else View.GONE
        }
        view.isSelected = highlighted
        // As MerchantItemViewHolder shows an action: its icon tinted premium when set, else purple
        icon?.backgroundTintList = ColorStateList.valueOf(view.context.getColor(if (premium) R.color.premium else R.color.purple))
        view.setOnClickListener { storeMenu.handleUserAction(action) }
    }

    fun bindActionItem(view: ConstraintLayout, storeMenu: StoreMenu, action: ActionItemModel, highlighted: Boolean) =
        bindItem(view, storeMenu, action, highlighted = highlighted)

    /** Saves the store's staff roles, e.g. after choosing which staff get WhatsApp messages. */
    suspend fun syncRoles(activity: AppCompatActivity, roles: UserInfo.UserInfoRole) =
        UserInfoRepo.instance.updateRoles(roles)
}
