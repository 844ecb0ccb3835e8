/*
 * Shows a component's logo data as a horizontal, non-reversed row by giving the nested list a
 * StoryCircleAdapter and a LinearLayoutManager.
 */
package com.valritor.android.customer.feed.logo

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.customer.feed.adapters.ComponentData
import com.valritor.android.customer.feed.storylogo.StoryCircleAdapter

class ProductListViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(item: ComponentData) {
        val productList = rootView.findViewById<RecyclerView>(R.id.emptyRecyclerView)
        // Each bind builds a new adapter, so a recycled row shows only the newly bound component's
        // logos; the context must be an AppCompatActivity.
        val storyCircleAdapter = StoryCircleAdapter(rootView.context as AppCompatActivity, item.logoData)
        productList.adapter = storyCircleAdapter
        productList.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
