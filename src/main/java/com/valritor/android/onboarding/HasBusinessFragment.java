/*
 * Asks during onboarding whether the user already runs a business and acts on the answer. Once the
 * view exists it resolves the host activity, reads the saved phone number, logs a landing event
 * and wires three options. Yes records the answer on StoreMetaViewModel and completes the
 * HAVE_BUSINESS step through OnboardingStepsViewModel. No and skip both mark the user as a
 * merchant without a business and ask MetaViewModel to create a store named from the new_store
 * string; only no also sets the dummy_store preference and logs analytics. All three view models
 * live in this fragment's own ViewModelStore.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsKey;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.binding.OnboardingBusinessExistsBinding;
import com.valritor.android.common.preferences.PreferenceStore;
import com.valritor.android.models.Config;
import com.valritor.android.storemeta.StoreMetaViewModel;
import com.valritor.android.viewmodel.ActivityResolver;
import com.valritor.android.viewmodel.MetaViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class HasBusinessFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window.
     */
    private OnboardingBusinessExistsBinding binding;
    private HashMap cache;
    private final Lazy businessViewModel$delegate;
    private final Lazy catalogViewModel$delegate;
    /**
     * The tracker singleton is looked up on first use through AnalyticsTrackerProvider.
     */
    private final Lazy analyticsTracker$delegate = LazyKt.lazy(AnalyticsTrackerProvider.INSTANCE);
    private final Lazy onboardingViewModel$delegate;

    private final AnalyticsTracker getAnalyticsTracker() {
        return (AnalyticsTracker) this.analyticsTracker$delegate.getValue();
    }

    private final MetaViewModel getBusinessViewModel() {
        return (MetaViewModel) this.businessViewModel$delegate.getValue();
    }

    private final StoreMetaViewModel getCatalogViewModel() {
        return (StoreMetaViewModel) this.catalogViewModel$delegate.getValue();
    }

    private final OnboardingStepsViewModel getOnboardingViewModel() {
        return (OnboardingStepsViewModel) this.onboardingViewModel$delegate.getValue();
    }

    /**
     * Throws NullPointerException when the binding is null, before onCreateView or after
     * onDestroyView.
     */
    private final OnboardingBusinessExistsBinding getBinding() {
        OnboardingBusinessExistsBinding onboardingBusinessExistsBinding = this.binding;
        Intrinsics.checkNotNull(onboardingBusinessExistsBinding);
        return onboardingBusinessExistsBinding;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = OnboardingBusinessExistsBinding.inflate(layoutInflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        clearCache();
    }

    /**
     * Listeners are attached only when an AppCompatActivity resolves from the view's context;
     * otherwise the options stay inert. The PreferenceStore, the phone value and the activity are
     * captured by the listeners.
     */
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        final AppCompatActivity findActivity = ActivityResolver.findActivity(view.getContext());
        if (findActivity != null) {
            final PreferenceStore preferenceStore = new PreferenceStore(findActivity);
            String storedPhone = preferenceStore.getString("phone_number");
            // A missing phone_number preference becomes an empty string, so createStore gets a
            // non-null phone value.
            final String string = storedPhone == null ? "" : storedPhone;
            // Runs on every view creation, so returning to this screen logs the landing event
            // again.
            AnalyticsTracker.trackOnboardingDefault(getAnalyticsTracker(), findActivity, AnalyticsEvent.landing_on_running_a_business_screen, null, null, null, null, 60, null);
            OnboardingBusinessExistsBinding binding = getBinding();
            binding.yesOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    // The yes path creates no store; it records the answer, completes
                    // HAVE_BUSINESS with both flags false, and logs the property.
                    HasBusinessFragment.this.getCatalogViewModel().updateHasBusiness(true);
                    HasBusinessFragment.this.getOnboardingViewModel().completeStep(
                            HasBusinessFragment.this, findActivity,
                            Config.OnboardingStepKey.HAVE_BUSINESS.name(), false, false);
                    HasBusinessFragment.this.getAnalyticsTracker()
                            .trackProperty(AnalyticsKey.running_a_business, "yes");
                }
            });
            binding.noOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    // Only the no path writes this flag; skip leaves it as it was.
                    preferenceStore.putBoolean("dummy_store", true);
                    HasBusinessFragment.this.getCatalogViewModel().updateHasBusiness(false);
                    HasBusinessFragment.this.getCatalogViewModel().setUserType("Merchant");
                    MetaViewModel metaViewModel = HasBusinessFragment.this.getBusinessViewModel();
                    String storeName = HasBusinessFragment.this.getString(R.string.new_store);
                    // Passes the activity, the localized new_store name, the saved phone (possibly
                    // empty), an empty string, this fragment, the HAVE_BUSINESS key name and true.
                    // Unlike yes, this path does not call completeStep itself.
                    metaViewModel.createStore(findActivity, storeName, string, "", HasBusinessFragment.this,
                            Config.OnboardingStepKey.HAVE_BUSINESS.name(), true);
                    HasBusinessFragment.this.getAnalyticsTracker()
                            .trackProperty(AnalyticsKey.running_a_business, "no");
                    // A no answer is also logged as a skipped business category.
                    HasBusinessFragment.this.getAnalyticsTracker()
                            .trackProperty(AnalyticsKey.business_category, "skipped");
                }
            });
            binding.skipOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    // Same store creation as the no path, but without the dummy_store flag and
                    // without analytics properties.
                    HasBusinessFragment.this.getCatalogViewModel().updateHasBusiness(false);
                    HasBusinessFragment.this.getCatalogViewModel().setUserType("Merchant");
                    MetaViewModel metaViewModel = HasBusinessFragment.this.getBusinessViewModel();
                    String storeName = HasBusinessFragment.this.getString(R.string.new_store);
                    metaViewModel.createStore(findActivity, storeName, string, "", HasBusinessFragment.this,
                            Config.OnboardingStepKey.HAVE_BUSINESS.name(), true);
                }
            });
        }
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Builds three view model lazies, each pairing a provider that returns this fragment with a
     * store-owner provider that reads its ViewModelStore. MetaViewModel, StoreMetaViewModel and
     * OnboardingStepsViewModel are therefore scoped to this fragment and created on the first
     * getter call.
     */
    public HasBusinessFragment() {
        BusinessFragmentProvider businessFragmentProvider = new BusinessFragmentProvider(this);
        this.businessViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MetaViewModel.class), new BusinessStoreOwnerProvider(businessFragmentProvider), null);
        CatalogFragmentProvider catalogFragmentProvider = new CatalogFragmentProvider(this);
        this.catalogViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StoreMetaViewModel.class), new CatalogStoreOwnerProvider(catalogFragmentProvider), null);
        AnalyticsFragmentProvider analyticsFragmentProvider = new AnalyticsFragmentProvider(this);
        this.onboardingViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingStepsViewModel.class), new AnalyticsStoreOwnerProvider(analyticsFragmentProvider), null);
    }
}
