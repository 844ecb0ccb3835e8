/*
 * Offers a first-product step in onboarding with two paths. Add logs an event, then on an IO
 * coroutine creates a starter catalog in the current store and tells the customer-feed view model
 * about it. Skip logs a different event and marks the FIRST_PRODUCT step complete through the
 * onboarding view model. The add path does not call completeStep itself.
 */
package com.valritor.android.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.analytics2.ActivityUtils
import com.valritor.android.subscriptions.SubscriptionViewModel
import com.valritor.android.customer.feed.analytics.CustomerFeedViewModel
import com.valritor.android.binding.OnboardingFirstProductBinding as FirstProductBinding
import com.valritor.android.repo.StoreRepo
import com.valritor.android.models.Catalog
import com.valritor.android.models.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirstProductFragment : Fragment() {

    /**
     * Store access is a shared singleton, fetched lazily on first use.
     */
    private val catalogRepository by lazy { StoreRepo.getInstance() }
    private val analytics by lazy { AnalyticsTracker.getInstance() }

    /**
     * Set in onCreateView; mBinding assumes this has already happened.
     */
    private var binding: FirstProductBinding? = null
    private val mBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FirstProductBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = ActivityUtils.getContext(view.context) ?: return
        // All three view models are scoped to this fragment, so each fragment instance gets its
        // own copies.
        val subscriptionViewModel = ViewModelProvider(this)[SubscriptionViewModel::class.java]
        val customerFeedViewModel = ViewModelProvider(this)[CustomerFeedViewModel::class.java]
        val onboardingViewModel = ViewModelProvider(this)[OnboardingViewModel2::class.java]
        mBinding.run {
            addProductLayout.setOnClickListener {
                analytics.trackEvent(context, AnalyticsEvent.first_product_addition_started)
                // The work runs in the subscription view model's scope on the IO dispatcher, so
                // the click handler returns at once.
                subscriptionViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // When there is no current store, nothing is added and the feed is not
                    // notified.
                    catalogRepository.getCurrentStore()?.let { store ->
                        val first = Catalog(
                            0,
                            0,
                            getString(R.string.my_first_product_collection),
                        )
                        catalogRepository.createCatalog(store, first)
                        // The feed is told only after addCatalog returns, in the same coroutine,
                        // so it hears of the catalog after the add call.
                        customerFeedViewModel.onCatalogAdded(context, first)
                    }
                }
            }
            doLaterLayout.setOnClickListener {
                analytics.trackEvent(context, AnalyticsEvent.first_product_addition_skipped)
                // The analytics event is logged first, then the step is completed by its enum
                // constant's name.
                onboardingViewModel.completeStep(
                    this@FirstProductFragment,
                    context,
                    Config.OnboardingStepKey.FIRST_PRODUCT.name,
                    true
                )
            }
        }
    }

}
