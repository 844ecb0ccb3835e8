/*
 * Configures the referral screen for the merchant framework. createFeed builds a
 * ReferralCardsProvider, and extractArguments tags the bundle with the REFERRAL mode. setupToolbar
 * titles the action bar and, when a drawer layout exists, locks the drawer and hides the
 * navigation icon, bottom app bar and floating button. configureMenu wires the edit item to the
 * promo dialog.
 */
package com.valritor.android.merchant.referrals;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.NavigationDrawerLayout;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReferralScreenConfig implements MerchantView {
    /**
     * Each lazy field resolves its singleton only when first read.
     */
    private final Lazy sessionLazy = LazyKt.lazy(SessionSupplier.INSTANCE);
    private final Lazy configLazy = LazyKt.lazy(ConfigSupplier.INSTANCE);

    @Override // com.valritor.android.merchant.MerchantView
    public void configureMenu(AppCompatActivity view, Menu menu) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(menu, "menu");
        // The menu must contain action_edit, because this item is handed to the view model and
        // given the edit listener.
        MenuItem editItem = menu.findItem(R.id.action_edit);
        ViewModel model = new ViewModelProvider(view).get(ReferralsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(view).…alsViewModel::class.java)");
        ReferralsViewModel viewModel = (ReferralsViewModel) model;
        viewModel.setMenuItem(editItem);
        editItem.setOnMenuItemClickListener(new EditMenuClickListener(viewModel, view));
        // The framework's default menu handling runs only after the edit item is wired.
        MerchantView.MerchantViewDefaults.configureMenu(this, view, menu);
    }

    public MerchantFeedType getMode() {
        return MerchantFeedType.REFERRAL;
    }

    @Override // com.valritor.android.merchant.MerchantView
    public MerchantFeed createFeed(Fragment context, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Scoped to the fragment rather than the activity, so this instance is separate from the
        // one that configureMenu and the rows obtain.
        ViewModel model = new ViewModelProvider(context).get(ReferralsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(co…alsViewModel::class.java)");
        return new ReferralCardsProvider(context, (ReferralsViewModel) model);
    }

    @Override // com.valritor.android.merchant.MerchantView
    public void setupToolbar(AppCompatActivity view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The default openCatalogFeed runs first, so the action bar and view changes below are
        // made after it.
        MerchantView.MerchantViewDefaults.openCatalogFeed(this, view);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        configureActionBar(view);
        NavigationDrawerLayout drawerLayout = (NavigationDrawerLayout) view.findViewById(R.id.drawer_layout);
        // Without a drawer layout, only the action bar is configured; the navigation icon, bottom
        // app bar and floating button stay as they are.
        if (drawerLayout != null) {
            // 1 keeps the drawer locked closed
            drawerLayout.setDrawerLockMode(1);
            Toolbar toolbarCustom = (Toolbar) view.findViewById(R.id.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbarCustom, "toolbarCustom");
            toolbarCustom.setNavigationIcon(null);
            UiExtensions.hideViews((BottomAppBar) view.findViewById(R.id.bottom_app_bar), fab);
        }
    }

    public final void configureActionBar(AppCompatActivity view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each access to the action bar is null-checked on its own, because an activity without a
        // support action bar returns null.
        ActionBar actionBar = view.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Referral System");
        }
        ActionBar subtitleActionBar = view.getSupportActionBar();
        if (subtitleActionBar != null) {
            subtitleActionBar.setSubtitle("");
        }
        ActionBar homeActionBar = view.getSupportActionBar();
        if (homeActionBar != null) {
            // The up arrow is turned off, in line with the navigation icon that setupToolbar
            // clears.
            homeActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override // com.valritor.android.merchant.MerchantView
    public Bundle extractArguments(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The intent's extras are not read, so every bundle carries only "mode", set to REFERRAL
        // through getMode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", getMode());
        return bundle;
    }
}
