/*
 * Click handler for the trailing icon button of a customer row. Bind creates it with the same view
 * model, activity, customer and description view as the row listener, so tapping the icon or the
 * row opens the same bottom-sheet options.
 */
package com.valritor.android.merchant.referrals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

final class IconClickListener implements View.OnClickListener {
    final AppCompatActivity $activity;
    final ReferralCustomer $customer;
    final TextView $descriptionView;
    final ReferralsViewModel $viewModel;

    IconClickListener(ReferralsViewModel referralsViewModel, AppCompatActivity activity, ReferralCustomer referralCustomer, TextView textView) {
        this.$viewModel = referralsViewModel;
        this.$activity = activity;
        this.$customer = referralCustomer;
        this.$descriptionView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReferralsViewModel referralsViewModel = this.$viewModel;
        AppCompatActivity activity = this.$activity;
        ReferralCustomer customer = this.$customer;
        TextView descriptionView = this.$descriptionView;
        // Throws before reaching the view model if the description view captured at bind time was
        // null.
        Intrinsics.checkNotNullExpressionValue(descriptionView, "descriptionView");
        referralsViewModel.launchBottomSheetOptions(activity, customer, descriptionView);
    }
}
