package com.valritor.android.merchant.merchant_home

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

/**
 * Home card offering the premium plans. It takes no height once the store has a paid plan.
 */
class BuyPremiumViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind() {
        val activity = ActivityResolver.findActivity(rootView.context) ?: return
        val layoutParams = itemView.layoutParams
        layoutParams.height = if (StoreLimits.getInstance().hasPaidPlan()) 0
            else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = layoutParams
        rootView.findViewById<AppCompatButton>(R.id.buyPremium).setOnClickListener {
            RouteNavigator.navigate(activity, ActionType.PREMIUM_COMPARISON)
        }
    }
}
