/*
 * Controller for the merchant's HOME feed. It initialises the filter helper when constructed and
 * returns one shared MerchantHomeComponents as the home provider. It also adjusts the activity's
 * action bar, toolbar and drawer, and builds fragment arguments carrying the feed type. setupView
 * expects the activity layout to contain toolbar and drawer_layout views.
 */
package com.valritor.android.merchant.merchant_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valritor.android.R;
import com.valritor.android.customer.NavigationDrawerLayout;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantHomeProvider;
import com.valritor.android.merchant.MerchantView;
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MerchantHomeScreen implements MerchantView {

  private final MerchantFilterHelperWrapper helperWrapper;
  private final MerchantHomeComponents componentsProvider;
  private final Lazy storeLazy = LazyKt.lazy(() -> StoreRepository.Companion.getInstance());

  public MerchantHomeScreen(MerchantFilterHelperWrapper merchantHelperWrapper, MerchantHomeComponents merchantHomeFactory) {
    Intrinsics.checkNotNullParameter(merchantHelperWrapper,"merchantHelperWrapper");
    Intrinsics.checkNotNullParameter(merchantHomeFactory,"merchantHomeFactory");
    helperWrapper = merchantHelperWrapper;
    componentsProvider = merchantHomeFactory;
    // init runs once per controller, in the constructor, before any of the activity callbacks can
    // be invoked.
    merchantHelperWrapper.init();
  }

  @Override
  public void configureMenu(AppCompatActivity view, Menu menu) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(menu, "menu");
    // Menu setup is left entirely to the interface's default implementation.
    MerchantView.MerchantViewDefaults.configureMenu(this, view, menu);
  }

  @Override
  public MerchantFeed createFeed(Fragment context, Bundle bundle) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(bundle, "bundle");
    MerchantHomeProvider merchantHomeFactory = componentsProvider;
    return merchantHomeFactory;
  }

  @Override
  public void setupToolbar(AppCompatActivity view) {
    Intrinsics.checkNotNullParameter(view,"view");

    // The action bar is configured first; the toolbar and drawer are then changed directly through
    // their views.
    configureActionBar(view);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(toolbar,"toolbarCustom");
    toolbar.setNavigationIcon(null);
    ((NavigationDrawerLayout)view.findViewById(R.id.drawer_layout)).setDrawerLockMode(1);
  }

  @Override
  public Bundle extractArguments(Intent intent) {
    Intrinsics.checkNotNullParameter(intent,"intent");
    Bundle bundle = new Bundle();
    // The intent's contents are not read; the bundle only holds getMode's FeedType under "mode" as
    // a Serializable.
    bundle.putSerializable("mode", getMode());
    return bundle;
  }

  public void configureActionBar(AppCompatActivity view) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Each step fetches the support action bar again and null-checks it, so an activity without
    // one skips that step.
    final ActionBar supportActionBar = view.getSupportActionBar();
    if(supportActionBar != null) {
        supportActionBar.setTitle(view.getString(R.string.catalogs));
    }
    final ActionBar supportActionBar1 = view.getSupportActionBar();
    if(supportActionBar1 != null) {
        supportActionBar1.setSubtitle("");
    }

    final ActionBar supportActionBar2 = view.getSupportActionBar();
    if(supportActionBar2 != null) {
      supportActionBar2.setDisplayHomeAsUpEnabled(false);
    }
  }

  public MerchantFeedType getMode() {
    return MerchantFeedType.HOME;
  }
}
