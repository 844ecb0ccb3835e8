package com.valritor.android.merchant.merchant_home

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

/**
 * Home card showing how many of the store setup steps are done; its button leads to adding
 * products, the step most stores still miss.
 */
class CompleteToUnlockViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind() {
        val activity = ActivityResolver.findActivity(rootView.context) ?: return
        val done = StoreLimits.getInstance().countOnboardingSteps(activity)
        val progress = rootView.findViewById<ProgressBar>(R.id.stepsProgress)
        progress.max = TOTAL_STEPS
        progress.progress = done
        rootView.findViewById<TextView>(R.id.stepsCount).text = "$done/$TOTAL_STEPS"
        rootView.findViewById<AppCompatButton>(R.id.completeSteps).setOnClickListener {
            RouteNavigator.navigate(activity, ActionType.ADD_PRODUCTS)
        }
    }

    companion object {
        /** Store link, logo or address, and more than one product. */
        private const val TOTAL_STEPS = 3
    }
}
