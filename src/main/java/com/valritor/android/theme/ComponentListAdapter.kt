/*
 * Lists theme components in a RecyclerView and reorders them in place as rows are dragged. The
 * list is shared with the caller, so the caller sees the new order without any copy.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the component at that position to
 * ComponentViewHolder. The holder fills in the title, description and icon through
 * ComponentHelper, using the ThemeConfigViewModel of the activity that hosts the row.
 */
package com.valritor.android.theme

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics2.ActivityUtils
import com.valritor.android.common.preferences.ItemMoveListener
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.ComponentHelper
import com.valritor.android.themes.components.core.ThemeConfigViewModel
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

class ComponentListAdapter(
        private val context: AppCompatActivity,
        private val components: MutableList<Component>
) : RecyclerView.Adapter<ComponentListAdapter.ComponentViewHolder>(), ItemMoveListener {

    class ComponentViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private val storeRepository by lazy { StoreRepository.getInstance() }

        fun bind(component: Component) {
            val title = ComponentHelper.getComponentHeader(component)
            // If no activity is found from the view's context, nothing is set, and a recycled row
            // keeps what it showed before.
            val activity = ActivityUtils.findActivity(view.context)

            if (activity != null) {
                // ViewModelProviders.of(activity) returns the activity-scoped instance, so every
                // row in that activity reads the same ThemeConfigViewModel.
                val themeConfigViewModel = ViewModelProviders.of(
                        activity
                ).get(ThemeConfigViewModel::class.java)


                view.findViewById<TextView>(R.id.categoryDescription).text =
                        ComponentHelper.getComponentSubtitle(component, themeConfigViewModel)
                view.findViewById<TextView>(R.id.categoryHeader).text = title

                val imageView = view.findViewById<SimpleDraweeView>(R.id.imageIcon)
                ViewUtils.bindActionTag(view.findViewById(R.id.actionTag), imageView)

                val imageIcon = view.findViewById<ImageView>(R.id.imageIconImage)
                imageIcon.setImageResource(ComponentHelper.getComponentIcon(component.componentType))
                // The component icon is tinted with the black color resource.
                val colorMaterialList = ColorStateList.valueOf(
                        activity.resources.getColor(R.color.black)
                )
                imageIcon.imageTintList = colorMaterialList

                val iconView: Button = view.findViewById(R.id.categoryIcon)

                ViewUtils.showViews(iconView, imageIcon)

                iconView.text = "\uf0c9"

                ViewUtils.hide(iconView)

                ViewUtils.showViews(iconView)

            }
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val component = components[position]
        holder.bind(component)
    }

    /**
     * The count follows the shared list, which onItemMoved reorders but never resizes.
     */
    override fun getItemCount(): Int = components.size

    override fun onItemDismissed(position: Int) {
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // The item moves one step at a time through adjacent swaps, so the items between shift by
        // one. For example, moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving
        // [A,C,D,B]. Moving back from 3 to 1 swaps (3,2) and then (2,1).
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(components, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo (toPosition + 1)) {
                Collections.swap(components, i, i - 1)
            }
        }
        // The list is updated before notifying, so the animated move matches the data that is
        // bound next.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        // The row is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it itself.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater
        val rowView = layoutInflater.inflate(R.layout.merchant_list_item, parent, false)

        return ComponentViewHolder(rowView)
    }


}
