/*
 * Binds one enquiry row and builds an EnquiryViewModel around the item's enquiry. It fills the
 * message, contact label, reply colour, unread badge and a round initial avatar, and it masks the
 * contact unless the store limits report premium. The overflow icon gets a DotsClickListener with
 * the filter state, and a row click either routes to the enquiry or shows a premium nudge.
 */
package com.valritor.android.merchant.enquiry2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.filters.CatalogState;
import com.valritor.android.models.Enquiry;
import com.valritor.android.models.PremiumType;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.viewmodel.ActivityResolver;
import com.valritor.android.viewmodel.EnquiryViewModel;
import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.random.Random;
import kotlin.text.StringsKt;

public final class EnquiryViewHolder extends RecyclerView.ViewHolder {
  private final Lazy analyticsLazy;

  private final Lazy helperLazy;

  public final StoreLimits getHelper() {
    return (StoreLimits)this.helperLazy.getValue();
  }

  private final View rootView;

  public EnquiryViewHolder(View view) {
    super(view);
    this.rootView = view;
    this.helperLazy = LazyKt.lazy(PremiumManagerInitializer.INSTANCE);
    this.analyticsLazy = LazyKt.lazy(EnquiryAnalyticsInitializer.INSTANCE);
  }

  public final void bind(MerchantData item, CatalogState filterHelper) {
    // If no activity resolves or the item has no enquiry, nothing is bound, and the recycled row
    // keeps its old content and listeners.
    AppCompatActivity activity = ActivityResolver.findActivity(this.rootView.getContext());
    if (activity != null) {
      Enquiry enquiry = item.getEnquiry();
      if (enquiry != null) {
        // A fresh view model is built on each bind and shared with the dots listener, so its
        // options act on this enquiry.
        EnquiryViewModel viewModel = new EnquiryViewModel(enquiry);
        String message = viewModel.getMessageWithDate();
        // Without premium only the first characters of the contact are shown
        String name = getHelper().isPremium2() ? viewModel.getContactLabel(activity) : (StringsKt.take(viewModel.getContactLabel(activity), 3) + "XXXX-XXXX");
        ImageView threeDots = (ImageView)this.rootView.findViewById(R.id.verticalDots);
        UiExtensions.show(new View[] { threeDots });
        threeDots.setOnClickListener(new DotsClickListener(viewModel, activity, threeDots, enquiry, filterHelper));
        TextView descriptionView = (TextView)this.rootView.findViewById(R.id.categoryDescription);
        descriptionView.setText(message);
        TextView textView = (TextView)this.rootView.findViewById(R.id.categoryHeader);
        textView.setText(name);
        // The header colour shows reply state: red until the enquiry has been replied to, green
        // after.
        if (!enquiry.getReplied()) {
          textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
          textView.setTextColor(ContextCompat.getColor(activity, R.color.green));
        } 
        ImageView badge = (ImageView)this.rootView.findViewById(R.id.badge);
        if (!enquiry.getHasRead()) {
          UiExtensions.show(new View[] { badge });
        } else {
          UiExtensions.hide(badge);
        } 
        SimpleDraweeView avatar = (SimpleDraweeView)this.rootView.findViewById(R.id.imageIcon);
        // The image avatar is always hidden and replaced by a 60x60 round text drawable of the
        // contact's initial.
        UiExtensions.hide(avatar);
        String Initial = viewModel.getAvatarInitial(activity);
        // With a one-colour list, random always picks that single colour, so every avatar gets it.
        List colorPicker = CollectionsKt.listOf(Color.parseColor("#FCD581"));
        TextDrawable.Builder builder = TextDrawable.builder().beginConfig();
        builder.width(60);
        builder.height(60);
        TextDrawable materialInitial = builder.endConfig().buildRound(Initial, ((Number)CollectionsKt.random(colorPicker, Random.Default)).intValue());
        ImageView avatarInitial = (ImageView)this.rootView.findViewById(R.id.imageIconImage);
        UiExtensions.show(new View[] { avatarInitial });
        avatarInitial.setImageDrawable(materialInitial);
        this.rootView.setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                // Premium is checked again at click time rather than captured at bind, so the
                // current answer decides the action.
                if (EnquiryViewHolder.this.getHelper().isPremium2()) {
                  // Routes to the enquiries action with the enquiry id under the key ENQUIRY_ID.
                  // Non-premium users get the vip nudge, tagged with the enquiries analytics
                  // feature, instead.
                  RouteNavigator.navigate$default(RouteNavigator.INSTANCE, activity, ActionType.ENQUIRIES, MapsKt.hashMapOf(TuplesKt.to("ENQUIRY_ID", enquiry.getId())), null, null, 24, null);
                } else {
                  EnquiryViewHolder.this.getHelper().showPremiumNudge(activity, PremiumType.vip, AnalyticsFeature.ENQUIRIES);
                } 
              }
            });
      } 
    } 
  }
}
