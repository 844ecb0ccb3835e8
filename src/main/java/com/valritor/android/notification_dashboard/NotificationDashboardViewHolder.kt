package com.valritor.android.notification_dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.Screen
import com.valritor.android.merchant.MerchantData
import com.valritor.android.search.SearchNavigator
import com.valritor.android.viewmodel.ActivityResolver

/**
 * A store notification on the merchant home: its title and body. Tapping it opens the screen its
 * route names, when the route is one of the Screen names.
 */
class NotificationDashboardViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: MerchantData) {
        val activity = ActivityResolver.findActivity(view.context) ?: return
        val notification = item.notification ?: return
        view.findViewById<TextView>(R.id.categoryHeader).text = notification.title
        view.findViewById<TextView>(R.id.categoryDescription).text = notification.body
        val route = notification.route ?: ""
        view.setOnClickListener {
            if (Screen.values().any { it.name == route }) {
                SearchNavigator.navigate(activity, Screen.valueOf(route))
            }
        }
    }
}
