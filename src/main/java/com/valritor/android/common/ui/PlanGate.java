/*
 * Answers plan-based feature checks for one activity from the list of active PlanType values
 * passed in. hasAdvancedPlan needs CUSTOM_DOMAIN or PLAN_12_MONTHS, and isFbShopBlocked is true
 * when FB_SHOP is absent. openFbShopSearch opens a route through RouteNavigator using the stored
 * activity. The StoreRepo lookup waits inside a Lazy until it is first read.
 */
package com.valritor.android.common.ui;

import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlanGate {
  private final androidx.appcompat.app.AppCompatActivity context;
  private final List<PlanType> activePackages;
  private final Lazy<StoreRepo> lazyHolder;

  @SuppressWarnings("unchecked")
  public PlanGate(androidx.appcompat.app.AppCompatActivity context, List<? extends PlanType> activePackages) {
    this.context = context;
    // The caller's list is stored, not copied, so later changes to it alter the answers.
    this.activePackages = (List<PlanType>) activePackages;
    lazyHolder = LazyKt.lazy(PlanGateFactory.INSTANCE);
  }

  public final boolean hasAdvancedPlan() {
    return activePackages.contains(PlanType.CUSTOM_DOMAIN) || activePackages.contains(PlanType.PLAN_12_MONTHS);
  }

  public final boolean isFbShopBlocked() {
    return !activePackages.contains(PlanType.FB_SHOP);
  }

  /**
   * Opens the search page for "fb_shop".
   */
  public final void openFbShopSearch() {
    RouteNavigator.openSearchWithDefaults(RouteNavigator.INSTANCE, context, "fb_shop", false, false, false, false,
        null, null, 248, null);
  }

  /**
   * Returns true whatever the plan list holds.
   */
  public final boolean isAvailable() {
    return true;
  }
}
