/*
 * Shows delivery settings: a shipping-charges row summarizing the store's shipping mode and rates,
 * a row that opens the checkout form, and a toolbar. onCreate reads Meta from the MetaRepository
 * and, only when it is non-null, keeps its ShippingInfo and observes user info. Each update stores
 * the checkout info and calls refreshViews. onResume refreshes again once checkout info exists. A
 * submitted SHIPPING_CHARGES feedback sheet rebinds the shipping row and closes the sheet. The
 * repository and the user view model come lazily from the loader lambdas.
 */
package com.valritor.android.settings.delivery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.viewmodel.MetaViewModel;
import com.valritor.android.common.BackgroundDrawableBuilder;
import com.valritor.android.common.CardPadding;
import com.valritor.android.common.Screen;
import com.valritor.android.common.ShapeStyle;
import com.valritor.android.common.ShapeType;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.enquiries.MetaRepository;
import com.valritor.android.enquiries.user.UserInfoViewModel;
import com.valritor.android.models.Meta;
import com.valritor.android.models.user.UserInfo;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.settings.SettingsItemBuilder;
import com.valritor.android.uiComponents.FeedbackSheetListener;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeliverySettingsActivity extends AppCompatActivity implements FeedbackSheetListener {
    public Meta meta;
    /**
     * Assigned only in onCreate when Meta is non-null; getShippingSummary and bindShippingOption
     * call into it directly, so both depend on that assignment having happened.
     */
    public Meta.ShippingInfo shippingInfo;
    private final Lazy settingsViewModel$delegate = LazyKt.lazy(SettingsViewModelLoader.INSTANCE);
    /**
     * Stays null until the first user-info update; onResume checks it to tell whether the rows
     * have been bound yet.
     */
    public UserInfo.CheckoutInfo userCheckoutInfo;
    private final Lazy userViewModel$delegate = LazyKt.lazy(UserInfoViewModelLoader.INSTANCE);
    private HashMap viewCache;

    private final void setupDeliveryOption() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.deliverySettingsOption);
        TextView textView = (TextView) findViewById(R.id.gotoApp);
        // The background comes from a rectangle ShapeStyle with a padding of 8 on every side and
        // the uiLightGray1 color.
        constraintLayout.setBackground(new BackgroundDrawableBuilder(this, new ShapeStyle(ShapeType.RECTANGLE, new CardPadding(8, 8, 8, 8), null, Integer.valueOf(R.color.uiLightGray1), null, null)).build());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchNavigator.openScreen(SearchNavigator.INSTANCE, DeliverySettingsActivity.this, Screen.CHECKOUT_FORM, null, null, null, 28, null);
            }
        });
    }

    /**
     * Builds the row subtitle. Mode "local" with a base rate printing as 20 and free shipping
     * 500.0 gives "₹20/item • Free above ₹500.0". Mode "global" with a shipping rate of 50 and no
     * threshold gives "₹50/order". Any other non-null mode leaves the rate part empty, so only the
     * free-shipping suffix can appear.
     */
    public final String getShippingSummary() {
        String str = "";
        String shippingMode = this.shippingInfo.getShippingMode();
        if (shippingMode == null) {
            // A null mode means shipping has not been set, so a prompt string replaces the whole
            // summary.
            return getString(R.string.set_shipping_charges);
        }
        if (shippingMode.equals("local")) {
            StringBuilder sb = new StringBuilder();
            sb.append('₹');
            sb.append(this.shippingInfo.getBaseShippingRate());
            sb.append("/item");
            str = sb.toString();
        } else if (shippingMode.equals("global")) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('₹');
            sb2.append(this.shippingInfo.getShippingRate());
            sb2.append("/order");
            str = sb2.toString();
        }
        Double freeShipping = this.shippingInfo.getFreeShipping();
        // A missing free-shipping threshold counts as zero
        if ((freeShipping != null ? freeShipping.doubleValue() : 0.0d) == 0.0d) {
            return str;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(str);
        sb3.append(" • Free above ₹");
        sb3.append(this.shippingInfo.getFreeShipping());
        return sb3.toString();
    }

    /**
     * Rebinds the shipping row, the checkout-form row and the toolbar. The casts require those ids
     * to be ConstraintLayouts in activity_delivery_settings.
     */
    public final void refreshViews() {
        View findViewById = findViewById(R.id.shippingChargesOption);
        bindShippingOption((ConstraintLayout) findViewById);
        setupDeliveryOption();
        setupToolbar();
    }

    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtilities.applyInsets(new View[]{toolbar});
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.delivery_settings));
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeliverySettingsActivity.this.onBackPressed();
            }
        });
        Toolbar toolbar2 = (Toolbar) findCachedViewById(ResourceIds.toolbar);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtilities.tint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    /**
     * With a null shipping mode the row gets an empty title and a plus icon; with a set mode it
     * gets the preference title and a chevron. The subtitle always comes from getShippingSummary,
     * and a tap opens ShippingOptionsBottomSheet.
     */
    public final void bindShippingOption(ConstraintLayout constraintLayout) {
        SettingsItemBuilder settingsItemBuilder = new SettingsItemBuilder();
        String str = "";
        int i = R.drawable.v2_chevron_right_24dp;
        if (this.shippingInfo.getShippingMode() == null) {
            i = R.drawable.v2_ic_plus_black_16dp;
        }
        if (this.shippingInfo.getShippingMode() != null) {
            str = getString(R.string.shipping_charges_preference);
        }
        // The remaining parameters keep their defaults
        settingsItemBuilder.build(constraintLayout, str, getShippingSummary(), R.drawable.v2_truck_24, i, null, null, false, false, false, false, false, false, false, null, null, null);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new ShippingOptionsBottomSheet()
                        .show(DeliverySettingsActivity.this.getSupportFragmentManager(), "ShippingOptionsBottomSheet");
            }
        });
    }

    /**
     * Same memoized lookup as in DeliveryQuestionsActivity: a null result is cached, but because
     * null counts as a miss, findViewById runs again next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final MetaRepository getSettingsViewModel() {
        return (MetaRepository) this.settingsViewModel$delegate.getValue();
    }

    public final UserInfoViewModel getUserViewModel() {
        return (UserInfoViewModel) this.userViewModel$delegate.getValue();
    }

    @Override
    public void onBottomSheetInput(String key, String input, com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet, ConstraintLayout feedbackButton, HashMap<String, Object> extraParams) {
        // Other keys are ignored and leave the sheet open. Rebinding recomputes the summary from
        // the current shippingInfo field.
        if ("SHIPPING_CHARGES".equals(key)) {
            View findViewById = findViewById(R.id.shippingChargesOption);
            bindShippingOption((ConstraintLayout) findViewById);
            DialogsKt.dismissBottomSheetSafely(bottomSheet);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_delivery_settings);
        ViewModel viewModel = new ViewModelProvider(this).get(MetaViewModel.class);
        MetaViewModel metaViewModel = (MetaViewModel) viewModel;
        Meta k = getSettingsViewModel().getMeta();
        // Without a Meta nothing is observed, so the rows are never bound and userCheckoutInfo
        // stays null, which also makes onResume skip its refresh.
        if (k != null) {
            this.meta = k;
            this.shippingInfo = k.getShippingInfo();
            getUserViewModel().getUserInfoLiveData().observe(this, new Observer<UserInfo>() {
                @Override
                public final void onChanged(UserInfo userInfo) {
                    // Only a non-null user is written back to the view model. A null emission
                    // still refreshes the views, using an empty CheckoutInfo.
                    if (userInfo != null) {
                        DeliverySettingsActivity.this.getUserViewModel().setUserInfo(userInfo);
                    }
                    DeliverySettingsActivity activity = DeliverySettingsActivity.this;
                    UserInfo.CheckoutInfo checkoutInfo;
                    if (userInfo == null || (checkoutInfo = userInfo.getCheckoutInfo()) == null) {
                        checkoutInfo = new UserInfo.CheckoutInfo();
                    }
                    activity.setCheckoutInfo(checkoutInfo);
                    DeliverySettingsActivity.this.refreshViews();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after at least one user-info update has stored checkout info, so resuming
        // from another screen rebinds the rows with current data.
        if (this.userCheckoutInfo != null) {
            refreshViews();
        }
    }

    public final void setCheckoutInfo(UserInfo.CheckoutInfo checkoutInfo) {
        this.userCheckoutInfo = checkoutInfo;
    }
}
