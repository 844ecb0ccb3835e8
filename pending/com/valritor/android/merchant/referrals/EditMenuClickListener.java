package com.valritor.android.merchant.referrals;

import android.view.MenuItem;

import androidx.appcompat.app.e;

final class EditMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final e $view;
    final ReferralsViewModel $viewModel;

    EditMenuClickListener(ReferralsViewModel referralsViewModel, e view) {
        this.$viewModel = referralsViewModel;
        this.$view = view;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.$viewModel.showPromoDialog(this.$view);
        return true;
    }
}
