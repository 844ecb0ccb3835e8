/*
 * Turns a mutable list of ActionItemModel entries into icon cells for a RecyclerView, and lets a
 * drag helper reorder them through the ViewHolderCallbacks methods. onCreateViewHolder picks one
 * of two layouts and records the display width, which onBindViewHolder later uses to size cells
 * when fixedWidth is set. Each holder hands drawing to an ActionItemsViewModel scoped to the
 * activity, along with the adapter's shared StoreMenu. After each move, the new order of route
 * names is written to PreferenceStore so that the stored order matches the list.
 */
package com.valritor.android.store.actions

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.preferences.ViewHolderCallbacks
import com.valritor.android.roles.ActionItemsViewModel
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel
import java.util.Collections

class ActionIconAdapter(
    private val context: AppCompatActivity,
    private var userActions: MutableList<ActionItemModel>,
    private val fixedWidth: Boolean = false,
    private val highlighted: Boolean = false,
    private val useFreeServicesLayout: Boolean = false,
) : RecyclerView.Adapter<ActionIconAdapter.ActionViewHolder>(), ViewHolderCallbacks {

    /**
     * One StoreMenu is created per adapter and passed to the bind call of every holder.
     */
    val actionHelper: StoreMenu = StoreMenu(context)
    /**
     * Stays 0 until the first onCreateViewHolder call fills it in, and a holder is created before
     * it is bound.
     */
    private var screenWidth = 0

    override fun onItemClear(holder: RecyclerView.ViewHolder) {
        super<ViewHolderCallbacks>.onItemClear(holder)
    }

    override fun getItemCount(): Int {
        return userActions.size
    }

    override fun onItemDismiss(position: Int) {
    }

    /**
     * The moved item travels one step at a time through adjacent swaps. For example, moving from 0
     * to 3 swaps (0,1), (1,2) and (2,3), so the item lands at 3 and the items in between shift up
     * by one. Moving from 3 to 1 swaps (3,2) and then (2,1).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(userActions, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(userActions, i, i - 1)
            }
        }
        // Stores the whole reordered list of route names under "FREE_SERVICES" on every move step,
        // not just once when the drag ends.
        val shownActions = userActions.map {
            it.route.name
        }
        PreferenceStore(context).putStringList(
            "FREE_SERVICES",
            shownActions.toList()
        )
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        // Cells get a fixed width only when there are at least four items, so about five and a
        // half cells fit across the screen. For example, a width of 1080 px gives 196.36, which is
        // truncated to 196 px.
        if (fixedWidth && userActions.size >= 4) {
            val width = (this.screenWidth / 5.5)
            val params = holder.itemView.layoutParams
            params.height = params.height
            //Applying some calculation to divide the width using image according to device
            params.width = width.toInt()
            holder.itemView.layoutParams = params
        }
        holder.bind(
            userActions[position],
            userActions[position].isVisible,
            highlighted
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val displaymetrics = DisplayMetrics()
        // The width is read again each time a holder is created, so the value is the display width
        // at the last inflation.
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenWidth = displaymetrics.widthPixels
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v: View = if (useFreeServicesLayout) {
            inflater.inflate(R.layout.free_services_icon_item, parent, false)
        } else {
            inflater.inflate(R.layout.image_icon_action, parent, false)
        }
        return ActionViewHolder(v)
    }

    inner class ActionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Lookup through ViewModelProvider on the activity means all holders share one
         * ActionItemsViewModel instance, and the view's context must be an AppCompatActivity or
         * the cast throws.
         */
        private val viewModel: ActionItemsViewModel = ViewModelProvider(
            view.context as AppCompatActivity
        ).get(ActionItemsViewModel::class.java)

        fun bind(userAction: ActionItemModel, enabled: Boolean, highlighted: Boolean) {
            val view =
                this.itemView.findViewById<ConstraintLayout>(R.id.image_icon_parent)
            // The fifth argument is true only when the action has a non-empty description.
            viewModel.bindItem(
                view,
                actionHelper,
                userAction,
                enabled,
                !userAction.description.isNullOrEmpty(),
                true,
                highlighted
            )
        }
    }
}
