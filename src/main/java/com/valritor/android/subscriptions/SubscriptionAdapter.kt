/*
 * Lists SubscriptionItemDesc rows, each with a title and icon and, when present, a description.
 * Only the final row shows the actionMore icon and, when tapped, opens the premium comparison
 * screen through RouteNavigator. Views are inflated from the activity passed in, which also serves
 * as the navigation context.
 */
package com.valritor.android.subscriptions

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.showViews
import com.valritor.android.search.RouteNavigator

class SubscriptionAdapter(private val context: AppCompatActivity, private val items: List<SubscriptionItemDesc>) :
    RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        // Each bind looks up the four views again, because the holder keeps only its root view.
        val item = items[position]
        val itemTextView = holder.view.findViewById<TextView>(R.id.subscriptionName)
        val subscriptionDesc = holder.view.findViewById<TextView>(R.id.subscriptionDesc)
        val subImage = holder.view.findViewById<ImageView>(R.id.subscriptionImage)
        val actionImage = holder.view.findViewById<ImageView>(R.id.actionMore)
        itemTextView.text = item.title
        subImage.setImageResource(item.icon)
        // A null desc leaves the description view in whatever visibility it already had, and only
        // a non-null one is shown and filled.
        if (item.desc != null) {
            showViews(subscriptionDesc)
            subscriptionDesc.text = item.desc
        }
        // The last row links to the premium plan comparison
        if (items.size - 1 == position) {
            showViews(actionImage)
            holder.view.setOnClickListener {
                RouteNavigator.navigateTo(context, ActionType.PREMIUM_COMPARISON)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        // Inflating with parent and false applies the parent's layout params while leaving
        // attachment of the view to RecyclerView.
        val inflater = context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.v2_subscription_desc_recycler_item, parent, false
        )
        return SubscriptionViewHolder(view)
    }

    class SubscriptionViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
