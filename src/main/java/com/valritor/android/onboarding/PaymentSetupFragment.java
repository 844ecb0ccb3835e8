/*
 * Shows the store's cash-on-delivery and online-payment switches and saves them through view
 * models when the button is pressed. The view binding exists only between onCreateView and
 * onDestroyView, and getBinding throws outside that window. onViewCreated binds the UI only when
 * an activity can be resolved from the view's context and the repository holds a store. Each
 * switch writes straight into that store's payment info object as it is toggled. The save button
 * hands off to SaveSettingsClickListener, which reaches the two lazily created view models through
 * the static accessors.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.valritor.android.R;
import com.valritor.android.binding.PaymentOptionsBinding;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ActivityResolver;
import com.valritor.android.viewmodel.PaymentInfoViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PaymentSetupFragment extends Fragment {
    /**
     * The store repository singleton is fetched on first use, not when the fragment is
     * constructed.
     */
    private final Lazy storeHolder =
            LazyKt.lazy(StoreSessionProvider.INSTANCE);
    /**
     * The store supplier asks this fragment itself for its ViewModelStore, so the onboarding steps
     * view model is scoped to this fragment. A null factory selects the default one.
     */
    private final Lazy setupViewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingStepsViewModel.class),
                    new SetupViewModelStoreProvider(new SetupFragmentProvider(this)),
                    null);
    /**
     * Scoped to this fragment's own store in the same way as the setup view model.
     */
    private final Lazy paymentViewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PaymentInfoViewModel.class),
                    new SetupViewModelStoreProvider(new FragmentProvider(this)),
                    null);
    private HashMap viewCache;
    private PaymentOptionsBinding binding;

    /**
     * Static so that SaveSettingsClickListener can reach the private lazy view model; the first
     * call creates the view model.
     */
    public static final OnboardingStepsViewModel getSetupViewModel(PaymentSetupFragment fragment) {
        return fragment.setupViewModel();
    }

    public static final PaymentInfoViewModel getPaymentViewModel(PaymentSetupFragment fragment) {
        return fragment.paymentViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = PaymentOptionsBinding.inflate(inflater, container, false);
        ConstraintLayout view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed; any getBinding call after this throws.
        binding = null;
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // If no activity is found, or if the repository has no store, nothing is bound: the
        // switches keep their layout defaults and the save button has no click handler.
        androidx.appcompat.app.AppCompatActivity activity = ActivityResolver.findActivity(view.getContext());
        if (activity != null) {
            Store store = (Store) storeRepo().getStore();
            if (store != null) {
                Meta.PaymentInfo paymentInfo = store.getMeta().getPaymentInfo();
                PaymentOptionsBinding paymentBinding = getBinding();
                SwitchCompat codSwitch = paymentBinding.codSwitch;
                Intrinsics.checkNotNullExpressionValue(codSwitch, "codSwitch");
                // The checked state is set before the listener is attached, so this first update
                // does not write back into the payment info.
                codSwitch.setChecked(paymentInfo.getCodEnabled());
                paymentBinding.codSwitch.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public final void onCheckedChanged(
                                    CompoundButton button,
                                    boolean value) {
                                paymentInfo.setCodEnabled(value);
                            }
                        });
                // The online flag is a nullable Boolean here; Boolean.TRUE.equals treats null as
                // off.
                paymentBinding.onlinePaymentSwitch.setChecked(Boolean.TRUE.equals(paymentInfo.getOnlineEnabled()));
                paymentBinding.onlinePaymentSwitch.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public final void onCheckedChanged(
                                    CompoundButton button,
                                    boolean value) {
                                paymentInfo.setOnlineEnabled(value);
                            }
                        });
                Button button = paymentBinding.saveButtonLayout.button;
                button.setText(getString(R.string.save_settings));
                button.setOnClickListener(
                        new SaveSettingsClickListener(paymentBinding, this, paymentInfo, activity)
                );
            }
        }
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    private final PaymentOptionsBinding getBinding() {
        PaymentOptionsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private final OnboardingStepsViewModel setupViewModel() {
        return (OnboardingStepsViewModel) setupViewModel.getValue();
    }

    private final PaymentInfoViewModel paymentViewModel() {
        return (PaymentInfoViewModel) paymentViewModel.getValue();
    }

    private final StoreRepo storeRepo() {
        return (StoreRepo) storeHolder.getValue();
    }

    /**
     * Clears only a cache that already exists.
     */
    public void clearViewCache() {
        HashMap hashmap = this.viewCache;
        if (hashmap != null) {
            hashmap.clear();
        }
    }
}
