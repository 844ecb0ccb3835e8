/*
 * Renders one referral customer row. bind resolves the hosting activity and fetches the
 * activity-scoped ReferralsViewModel. It then fills in the name and formatted details, draws a
 * round letter avatar, and attaches row and icon listeners that lead to the view model's
 * bottom-sheet options. Nothing is bound when the activity or the item's customer is missing.
 */
package com.valritor.android.merchant.referrals;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.viewmodel.ActivityResolver;
import com.amulyakhare.textdrawable.TextDrawable;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class ReferralCustomerViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;

    public ReferralCustomerViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.itemView = view;
    }

    public final void bind(MerchantData item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Walks the view's context to an AppCompatActivity. The view model lookup needs it, so a
        // null result leaves the row untouched.
        AppCompatActivity activity = ActivityResolver.findActivity(this.itemView.getContext());
        if (activity != null) {
            TextView textView = (TextView) this.itemView.findViewById(R.id.categoryHeader);
            TextView textDescription = (TextView) this.itemView.findViewById(R.id.categoryDescription);
            // Scoped to the activity, so every row and ReferralScreenConfig.configureMenu in that
            // activity get the same ReferralsViewModel instance.
            ViewModel model = new ViewModelProvider(activity).get(ReferralsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(co…alsViewModel::class.java)");
            final ReferralsViewModel viewModel = (ReferralsViewModel) model;
            ReferralCustomer customer = item.getCustomerReferral();
            if (customer != null) {
                Intrinsics.checkNotNullExpressionValue(textView, "textView");
                textView.setText(customer.getName());
                Intrinsics.checkNotNullExpressionValue(textDescription, "descriptionView");
                textDescription.setText(viewModel.formatReferralDetails(customer));
                // The avatar text is the first character of the name, so "Ben" gives "B". first
                // throws on an empty string, so the name must be non-empty here.
                final String mapText = String.valueOf(StringsKt.first(customer.getName()));
                TextDrawable.Builder builder = TextDrawable.builder().beginConfig();
                builder.width(60);
                builder.height(60);
                // random picks from a one-element list, so the circle always gets that single
                // color.
                final TextDrawable textDrawable = builder.endConfig().buildRound(mapText, ((Number) CollectionsKt.random(CollectionsKt.listOf(Color.parseColor("#FCD581")), Random.Default)).intValue());
                ImageView imageSecondary = (ImageView) this.itemView.findViewById(R.id.imageIconImage);
                Intrinsics.checkNotNullExpressionValue(imageSecondary, "imageSecondary");
                UiExtensions.showViews(imageSecondary);
                imageSecondary.setImageDrawable(textDrawable);
                // The row and the icon get separate listener objects with identical captures, so
                // both taps make the same launchBottomSheetOptions call.
                this.itemView.setOnClickListener(new CustomerClickListener(viewModel, activity, customer, textDescription));
                final Button icon = (Button) this.itemView.findViewById(R.id.categoryIcon);
                Intrinsics.checkNotNullExpressionValue(icon, "icon");
                UiExtensions.showViews(icon);
                icon.setText("\uf142");
                UiExtensions.setUpFontAwesome(icon);
                icon.setOnClickListener(new IconClickListener(viewModel, activity, customer, textDescription));
            }
        }
    }
}
