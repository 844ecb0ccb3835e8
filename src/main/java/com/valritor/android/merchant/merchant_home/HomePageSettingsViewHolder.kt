package com.valritor.android.merchant.merchant_home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.ActionType
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

/**
 * Home card that opens the website theme settings when tapped.
 */
class HomePageSettingsViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind() {
        val activity = ActivityResolver.findActivity(rootView.context) ?: return
        rootView.setOnClickListener {
            RouteNavigator.navigate(activity, ActionType.THEME_SETTINGS)
        }
    }
}
