package com.valritor.android.merchant.referrals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.e;

import kotlin.w.c.l;

final class CustomerClickListener implements View.OnClickListener {
    final e $activity;
    final ReferralCustomer $customer;
    final TextView $descriptionView;
    final ReferralsViewModel $viewModel;

    CustomerClickListener(ReferralsViewModel referralsViewModel, e activity, ReferralCustomer referralCustomer, TextView textView) {
        this.$viewModel = referralsViewModel;
        this.$activity = activity;
        this.$customer = referralCustomer;
        this.$descriptionView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReferralsViewModel referralsViewModel = this.$viewModel;
        e activity = this.$activity;
        ReferralCustomer customer = this.$customer;
        TextView descriptionView = this.$descriptionView;
        l.f(descriptionView, "descriptionView");
        referralsViewModel.launchBottomSheetOptions(activity, customer, descriptionView);
    }
}
