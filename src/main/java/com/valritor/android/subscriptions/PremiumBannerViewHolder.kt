/*
 * Binds a list row holding a premium banner that stays at zero height until SubscriptionViewModel
 * reports the user's subscription state. It grows to wrap its content only when the report is
 * true. Its button opens the subscription page with the "premium_expired" source.
 */
package com.valritor.android.subscriptions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.SingleObservation
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

class PremiumBannerViewHolder(private val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * There is one observation holder per view holder, so every bindBanner call reuses it to watch
     * the view model's value.
     */
    private val hasNoSubscriptions = SingleObservation<Boolean>()

    fun bindBanner() {
        val activity = ActivityResolver.findActivity(rootView.context) as AppCompatActivity
        val subscriptionViewModel = ViewModelProvider(activity).get(
            SubscriptionViewModel::class.java
        )
        // Hidden until the subscription state is known
        val layoutParams = itemView.layoutParams
        // The params are assigned back to itemView because changing the height field alone does
        // not trigger a new layout.
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
        // A true value expands the row to WRAP_CONTENT and a false one collapses it to 0 again.
        // This lets the banner hide if the state changes after it was shown.
        hasNoSubscriptions.observe(activity, subscriptionViewModel.observeHasNoSubscriptions(activity), Observer<Boolean> { ifNoSubscription ->
                if (ifNoSubscription!!) {
                    val layoutParams = itemView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemView.layoutParams = layoutParams
                } else {
                    val layoutParams = itemView.layoutParams
                    layoutParams.height = 0
                    itemView.layoutParams = layoutParams
                }
            })
        // The click listener is replaced on every bind, so a recycled holder navigates with the
        // activity from its latest bind.
        val premiumButton: AppCompatButton = rootView.findViewById(R.id.buyPremium)
        premiumButton.setOnClickListener(PremiumClickListener(activity))
    }

    private class PremiumClickListener(private val activity: AppCompatActivity) :
        View.OnClickListener {
        override fun onClick(view: View) {
            RouteNavigator.openSubscriptionPage(activity, "premium_expired", false)
        }
    }

}
