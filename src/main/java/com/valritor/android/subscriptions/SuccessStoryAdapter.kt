/*
 * A RecyclerView adapter for success stories. Each row shows a card with the item's title and an
 * image loaded from its imageUrl. Every card is sized to a fixed share of the screen width when it
 * is created, not when it is bound, so recycled cards keep that width.
 */
package com.valritor.android.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.loadImage
import com.facebook.drawee.view.SimpleDraweeView

class SuccessStoryAdapter(
    private val context: AppCompatActivity,
    private val items: List<SubscriptionSuccessStoryItem>
) : RecyclerView.Adapter<SuccessStoryAdapter.SuccessStoryViewHolder>() {

    class SuccessStoryViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuccessStoryViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.v2_subscription_success_story_recycler_item, parent, false)
        // each card takes three quarters of the screen width
        val layoutParams = view.layoutParams
        // Because inflate was given the parent, layoutParams is non-null here. The width is 0.75
        // of the display width, truncated; for example, a 1080 pixel screen gives 810.
        layoutParams.width =
            (context.resources.displayMetrics.widthPixels * 0.75).toInt()
        // Assigning the params back makes the view request a new layout with the changed width.
        view.layoutParams = layoutParams
        return SuccessStoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuccessStoryViewHolder, position: Int) {
        // RecyclerView only binds positions below items.size, so this index stays in range.
        val dataItem = items[position]
        val successStoryTitle = holder.view.findViewById<TextView>(R.id.title)
        val successStoryImage = holder.view.findViewById<SimpleDraweeView>(R.id.imageView)
        successStoryTitle.text = dataItem.title
        // The image request also passes the fixed analytics key SuccessStoryItem along with the
        // item's URL.
        successStoryImage.loadImage(url = dataItem.imageUrl, analyticsKey = "SuccessStoryItem")
    }

}
