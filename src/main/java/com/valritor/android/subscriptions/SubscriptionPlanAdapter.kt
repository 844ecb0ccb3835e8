/*
 * A RecyclerView adapter that shows one row per SubscriptionItemDesc, in list order. Each row
 * shows the item's title next to a fixed check icon, so the icon never depends on the item. Rows
 * are inflated through the activity's layout inflater service, and their views are looked up with
 * findViewById on each bind.
 */
package com.valritor.android.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

class SubscriptionPlanAdapter(
     private val context: AppCompatActivity,
     private val items: List<SubscriptionItemDesc>
) : RecyclerView.Adapter<SubscriptionPlanAdapter.SubscriptionPlanViewHolder>() {

  class SubscriptionPlanViewHolder(val view: View) : RecyclerView.ViewHolder(view)

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionPlanViewHolder {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // attachToRoot is false so that RecyclerView adds the row itself. The parent is still passed
    // so that the layout's own params are resolved against it.
    val view =
      inflater.inflate(R.layout.v2_subscription_plan_recycler_item, parent, false)
    return SubscriptionPlanViewHolder(view)
  }

  override fun onBindViewHolder(holder: SubscriptionPlanViewHolder, position: Int) {
    // RecyclerView only binds positions below getItemCount, which is items.size, so this index
    // stays in range.
    val dataItem = items[position]
    val planName = holder.view.findViewById<TextView>(R.id.subscriptionPlanName)
    val planImage = holder.view.findViewById<ImageView>(R.id.subscriptionPlanImage)
    planName.text = dataItem.title
    // Every row gets the same check drawable, whatever the item contains.
    planImage.setImageResource(R.drawable.v2_check_24dp)
  }

}
