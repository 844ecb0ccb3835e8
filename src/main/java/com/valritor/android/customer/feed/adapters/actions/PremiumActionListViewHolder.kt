/*
 * Binds the upsell row on the merchant home. bind() first resolves an activity from the row's
 * context. If none is found, it returns without changing the height or the click listener, so a
 * recycled row keeps whatever its previous bind set.
 */
package com.valritor.android.customer.feed.adapters.actions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

/**
 * Small call to action on the merchant home that opens the plan comparison. Stores already on a
 * paid plan get a row of no height.
 */
class PremiumActionListViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind() {
        val activity = ActivityResolver.findActivity(rootView.context) ?: return
        val paid = StoreLimits.getInstance().hasPaidPlan()
        val layoutParams = itemView.layoutParams
        // The height is set on every bind, in both directions. A recycled row may have been
        // collapsed earlier and now needs to be shown, or the reverse.
        layoutParams.height = if (paid) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the params back is what makes the view lay itself out again with the new
        // height.
        itemView.layoutParams = layoutParams
        rootView.findViewById<AppCompatButton>(R.id.ctaButton).setOnClickListener(CtaClickListener(activity))
    }

    private class CtaClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            RouteNavigator.navigate(activity, ActionType.PREMIUM_COMPARISON)
        }
    }
}
