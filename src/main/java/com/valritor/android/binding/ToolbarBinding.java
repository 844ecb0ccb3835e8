/*
 * Checks that a toolbar layout contains seven required child views. Three of them, the banner,
 * credits and notifications views, are bound through their own nested binding classes. The lookup
 * stops at the first view that is missing.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class ToolbarBinding {
  private ToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarketingBannerBinding bannerLayout, @NonNull WalletCreditsBinding creditsBtn,
      @NonNull NewItemsBadgeBinding notificationsBadge,
      @NonNull ProgressBar progressToolbar, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarSearch, @NonNull ImageButton toolbarThreeDots) {
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_layout;
      View bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }
      MarketingBannerBinding bannerLayoutBinding = MarketingBannerBinding.bind(bannerLayout);

      id = R.id.credits_btn;
      View creditsBtn = rootView.findViewById(id);
      if (creditsBtn == null) {
        break missingId;
      }
      WalletCreditsBinding creditsBtnBinding = WalletCreditsBinding.bind(creditsBtn);

      id = R.id.notifications_badge;
      View notificationsBadge = rootView.findViewById(id);
      if (notificationsBadge == null) {
        break missingId;
      }
      NewItemsBadgeBinding notificationsBadgeBinding = NewItemsBadgeBinding.bind(notificationsBadge);

      id = R.id.progress_toolbar;
      // The casts assume each id belongs to a view of the declared type. A mismatch throws a
      // ClassCastException instead of the missing-view message.
      ProgressBar progressToolbar = (ProgressBar) rootView.findViewById(id);
      if (progressToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      ImageView toolbarSearch = (ImageView) rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarThreeDots;
      ImageButton toolbarThreeDots = (ImageButton) rootView.findViewById(id);
      if (toolbarThreeDots == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type fails here.
      return new ToolbarBinding((ConstraintLayout) rootView, bannerLayoutBinding, creditsBtnBinding,
          notificationsBadgeBinding, progressToolbar, toolbar, toolbarSearch, toolbarThreeDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
