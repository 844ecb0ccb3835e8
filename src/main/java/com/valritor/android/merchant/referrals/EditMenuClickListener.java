/*
 * Handles taps on the edit menu item wired in ReferralScreenConfig.configureMenu by opening the
 * view model's promo dialog for that activity.
 */
package com.valritor.android.merchant.referrals;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

final class EditMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final AppCompatActivity $view;
    final ReferralsViewModel $viewModel;

    EditMenuClickListener(ReferralsViewModel referralsViewModel, AppCompatActivity view) {
        this.$viewModel = referralsViewModel;
        this.$view = view;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.$viewModel.showPromoDialog(this.$view);
        // Returning true marks the tap as consumed, so Android does not pass it on.
        return true;
    }
}
