/*
 * Adapts a CategoryData list into grid cells. Each cell shows one category's image and name.
 * Tapping a cell opens the feed for that category's uid through a FeedNavigator.
 */
package com.valritor.android.customer.feed.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.loadImage
import com.valritor.android.customer.feed.FeedNavigator
import com.facebook.drawee.view.SimpleDraweeView

class CategoryAdapter(private val context: AppCompatActivity, private val categoryData: CategoryData) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Built on first use and reused for every later tap handled by this adapter.
     */
    val handler by lazy { FeedNavigator() }

    override fun getItemCount(): Int = categoryData.categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // A category without a url passes an empty string to the loader instead of null.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.categoryImage).loadImage(url = categoryData.categories[position].url ?: "", analyticsKey = "category_image")
        holder.itemView.findViewById<TextView>(R.id.categoryName).text = categoryData.categories[position].text
        // The listener captures the position from bind time. A category without a uid makes the
        // tap do nothing.
        holder.itemView.setOnClickListener {
            categoryData.categories[position].uid?.let {
                handler.openFeed(context, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The inflater comes from the activity, and attachToRoot is false because RecyclerView
        // adds the cell to the parent itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.home_screen_single_category_view, parent, false)
        return CategoryViewHolder(rootView)
    }

    class CategoryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)
}
