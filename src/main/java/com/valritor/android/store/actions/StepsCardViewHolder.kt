/*
 * Binds the empty-store card: its add-products button hands the activity to RouteNavigator with
 * the ADD_PRODUCTS action.
 */
package com.valritor.android.store.actions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.search.RouteNavigator

/**
 * Card shown while the store has no products; its button opens adding products.
 */
class StepsCardViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bindSteps(activity: AppCompatActivity) {
        // Each bind sets a new listener in place of the old one, so a recycled card uses the
        // latest activity.
        rootView.findViewById<AppCompatButton>(R.id.addProducts).setOnClickListener {
            RouteNavigator.navigate(activity, ActionType.ADD_PRODUCTS)
        }
    }
}
