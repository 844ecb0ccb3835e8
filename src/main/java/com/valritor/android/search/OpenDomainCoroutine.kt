/*
 * Suspend block run in a coroutine scope that opens a blocking progress dialog, then settles the
 * domain-connect request in one of two ways. With a domain already on meta it closes the dialog at
 * once and shows a toast. With no domain it registers a lifecycle-bound observer on the filtered
 * subscription stream, and that observer does the remaining work. In the observer, the
 * subscriptions are mapped to plan types and checked by PlanGate, and the result picks the next
 * screen. The handled reference is shared from outside, so it also guards against repeat handling
 * across emissions of the same stream.
 */
package com.valritor.android.search

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.PlanGate
import com.valritor.android.common.ui.PlanType
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showToast
import com.valritor.android.models.Meta
import com.valritor.android.models.PremiumType
import com.valritor.android.models.Subscription
import com.valritor.android.repo.SubscriptionRepository
import com.valritor.android.webviews.ValritorWebActivity
import com.valritor.android.webviews.WebViewPage
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * `domain.connect`: a domain already attached is informational ("Domain already connected");
 * otherwise the live subscriptions decide between the custom-domain web view and the VIP
 * premium nudge. Only the first subscription update is acted on ([handled] guards it).
 */
internal class OpenDomainCoroutine(
    private val activity: AppCompatActivity,
    private val meta: Meta,
    private val subscriptionRepo: SubscriptionRepository,
    private val handled: AtomicReference<Boolean?>
) : suspend CoroutineScope.() -> Unit {

    /**
     * Returns as soon as the observer is registered; in the no-domain branch the dialog stays up
     * until the observer first runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val progressDialog = ProgressDialog.show(
            activity,
            "",
            "Checking your plan"
        )
        // Null and empty domain both count as not connected, so either one leads to the plan
        // check.
        if (meta.domain.isNullOrEmpty()) {
            LiveDataUtils.observe(
                subscriptionRepo.observeFiltered(activity, true),
                activity,
                Observer<List<Subscription>> { subscriptions ->
                    if (handled.get() == true) return@Observer
                    // Set before any UI work so that later emissions return early and cannot open
                    // a second screen; a null reference counts as not yet handled.
                    handled.set(true)
                    // Dismissed before branching so the dialog closes whichever screen follows.
                    progressDialog.dismissSafely()

                    // Subscription models are converted to plan types first, because PlanGate
                    // works on plan types only.
                    val plans: List<PlanType> = subscriptionRepo.toPlanTypes(subscriptions)
                    // Only an advanced plan opens the CUSTOM_DOMAIN web view; every other result
                    // falls through to the VIP nudge.
                    if (PlanGate(activity, plans).hasAdvancedPlan()) {
                        ActivityLauncher.startActivity(
                            activity,
                            ValritorWebActivity::class.java,
                            false,
                            { intent ->
                                intent.putExtra("mode", WebViewPage.CUSTOM_DOMAIN)
                            }
                        )
                    } else {
                        StoreLimits.getInstance().showPremiumNudge(
                            activity,
                            PremiumType.vip,
                            AnalyticsFeature.CUSTOM_DOMAIN
                        )
                    }
                }
            )
        } else {
            // Dismissed before the toast so the dialog does not stay over the message.
            progressDialog.dismissSafely()
            activity.showToast("Domain already connected")
        }
    }
}
