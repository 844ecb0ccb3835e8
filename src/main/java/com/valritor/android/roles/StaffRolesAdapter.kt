/*
 * Lists a store's staff page roles in a RecyclerView, one row per role, or a single "Add Staff"
 * prompt card when the list is empty. The item count and view type both switch on whether roles is
 * empty. onCreateViewHolder then picks a MerchantCardViewHolder for the prompt or a
 * StaffRoleViewHolder for a role row, and onBindViewHolder casts the holder to match the same
 * type. Role rows share the activity-scoped ManagePageRolesViewModel, which opens each row's
 * options menu.
 */
package com.valritor.android.roles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.dashboard.cards.MerchantCardViewHolder
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.user.UserInfo

/**
 * roles can be reassigned from outside; the count, the view types and the bindings all read the
 * current list on every call.
 */
class StaffRolesAdapter(private val context: AppCompatActivity, var roles: List<UserInfo.PageRole>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For example, no roles gives a count of 1 for the prompt card, while three roles give 3.
     */
    override fun getItemCount(): Int {
        if (roles.isEmpty()) {
            return 1
        }
        return roles.size
    }

    /**
     * Position is ignored because the list is either one prompt card or all role rows, so only
     * EMPTY_ROLE_CARD and ROLE are ever returned.
     */
    override fun getItemViewType(position: Int): Int {
        return if (roles.isEmpty()) {
            RoleCardType.EMPTY_ROLE_CARD.ordinal
        } else {
            RoleCardType.ROLE.ordinal
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            RoleCardType.CAROUSEL.ordinal -> {
                return
            }
            RoleCardType.EMPTY_ROLE_CARD.ordinal -> {
                if (roles.isEmpty()) {
                    // The prompt carries an ADD_STAFF action with an empty parameter map and is
                    // drawn as a video thumbnail card by MerchantCardViewHolder.
                    val cardData = CardData(
                            "Add Staff",
                            "Add staff to give them full or partial access to your store",
                            RemoteAssets.ProductAssets.instance.defaultIcon,
                            dataType = "ADD_STAFF",
                            action = MerchantAction(
                                    MerchantActionType.ADD_STAFF, hashMapOf<String, Any>())
                    )
                    holder as MerchantCardViewHolder
                    holder.bind(MerchantData(
                            componentType = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                            cardData = cardData)
                    )
                }
            }
            RoleCardType.ROLE.ordinal -> {
                holder as StaffRoleViewHolder
                // The last flag hides the divider under the final row; with three roles, only
                // position 2 gets true.
                holder.bind(position, roles[position], position == roles.size - 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Any view type other than EMPTY_ROLE_CARD gets a staff row holder.
        if (viewType == RoleCardType.EMPTY_ROLE_CARD.ordinal) {
            return MerchantCardViewHolder(inflater.inflate(R.layout.video_thumbnail_with_detail_card, parent,
                    false))
        }
        return StaffRoleViewHolder(context, inflater.inflate(R.layout.added_staff_item, parent, false))
    }

    class StaffRoleViewHolder(val context: AppCompatActivity, val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, role: UserInfo.PageRole, isLast: Boolean) {
            val viewModel = ViewModelProvider(context).get(ManagePageRolesViewModel::class.java)
            val staffName = itemView.findViewById<TextView>(R.id.staffName)
            val staffInitialsCard = itemView.findViewById<CardView>(R.id.staffInitialsCard)
            val staffRole = itemView.findViewById<TextView>(R.id.staffRole)
            val staffNotSignedUp = itemView.findViewById<TextView>(R.id.staffNotSignedUp)
            val initialsText = itemView.findViewById<TextView>(R.id.initialsText)
            val threeDots = itemView.findViewById<ImageView>(R.id.threeDots)
            val divider = itemView.findViewById<View>(R.id.divider)

            staffRole.text = RoleDescriptions.describeRole(role)

            // Rows are recycled, so both branches set the label visibility, border and text
            // colour. A role with no storeId is shown as not signed up in red; otherwise it is
            // shown in green.
            if (role.storeId.isNullOrEmpty()) {
                showViews(staffNotSignedUp)
                staffInitialsCard.background = ContextCompat.getDrawable(context, R.drawable.round_red_bordered_20px)
                initialsText.setTextColor(ContextCompat.getColor(context, R.color.secondaryRed))
            } else {
                hideViews(staffNotSignedUp)
                staffInitialsCard.background = ContextCompat.getDrawable(context, R.drawable.round_green_bordered_20px)
                initialsText.setTextColor(ContextCompat.getColor(context, R.color.secondaryGreen))
            }
            // The initial is only the first character of storeName, upper-cased, so "shop" shows
            // "S". A null or empty name sets the badge to blank so a recycled row does not keep an
            // old letter.
            if (!role.storeName.isNullOrEmpty()) {
                initialsText.text = role.storeName?.get(0).toString().capitalize()
            } else {
                initialsText.text = ""
            }

            // The menu comes from ManagePageRolesViewModel.showRoleMenu, which receives this role,
            // the row view and the three-dots icon.
            threeDots.setOnClickListener {
                viewModel.showRoleMenu(context, role, threeDots, view, threeDots)
            }
            staffName.text = role.storeName

            if (isLast) {
                hideViews(divider)
            } else {
                showViews(divider)
            }
        }
    }
}
