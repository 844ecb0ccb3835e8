/*
 * Builds the same referral text as the customer variant and shares it to the customer's phone with
 * the WhatsApp flag on. The work runs as a suspend function with a CoroutineScope receiver and is
 * wrapped in the view model's runWithProgress with the label "Generating your code".
 */
package com.valritor.android.merchant.referrals

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.startSharing
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Store
import com.valritor.android.store.runWithProgress
import kotlinx.coroutines.CoroutineScope

internal class ShareReferralWhatsappContinuation(
    private val viewModel: ReferralsViewModel,
    private val activity: AppCompatActivity,
    private val name: String,
    private val store: Store,
    private val customer: CustomerV2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both building the text and the share call happen inside the block handed to
        // runWithProgress.
        viewModel.runWithProgress(activity, "Generating your code") {
            // The link is the store URL, then /ref/, then the customer's referral code; missing
            // referral amounts print as null.
            val shareText = "REFER AND EARN\uD83D\uDE80\uD83D\uDE80\uD83D\uDE80" +
                    "\n\nRefer $name to your friends and family, and earn Rs. ${store.referralDetails?.discountValReferrer}" +
                    " discount on your next purchase of at least Rs. ${store.referralDetails?.minOrderValReferrer} " +
                    "when they make their first purchase!\n\n" +
                    "Your friends also get Rs. ${store.referralDetails?.discountValReferee} discount on a minimum order value of Rs. ${store.referralDetails?.minOrderValReferee}." +
                    "\n\nShare the link below to avail discount!\n" +
                    "${store.url()}/ref/${customer.referralDetails.referralCode}"
            // Passing isWaInstalled = true is the only change from the customer continuation's
            // share call.
            activity.startSharing(customer.phone, shareText, isWaInstalled = true)
        }
    }
}
