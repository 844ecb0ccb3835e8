/*
 * Shows a feed component as a three-column grid of categories by giving the row's nested list a
 * grid layout, spacing and a CategoryAdapter built from the component's category data.
 */
package com.valritor.android.customer.feed.category

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.customer.feed.adapters.ComponentData
import com.valritor.android.store.actions.SpacingItemDecoration

class CategoryGridViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind(item: ComponentData) {
        val context = rootView.context
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.emptyRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Recycled rows are bound again, and this check keeps a second spacing decoration from
        // stacking on each bind.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration(20))
        }
        // Both casts throw unless the view sits in an AppCompatActivity and the component carries
        // CategoryData.
        recyclerView.adapter = CategoryAdapter(context as AppCompatActivity, item.categoryData as CategoryData)
    }
}
