/*
 * View holder for the buy-premium home widget. bind fills three feature cards by index from
 * featureIds and featureCards, setting each card's icon and header text. It then makes the
 * buyPremiumButton call SearchNavigator.openPremium tagged "home_page_widget". Unlike
 * SpotFeatureHolder, the cards are filled even when no activity is found; only the button listener
 * depends on one.
 */
package com.valritor.android.merchant.merchant_home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics2.ActivityUtils;
import com.valritor.android.search.SearchNavigator;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PremiumFeatureHolder extends RecyclerView.ViewHolder {

  private final View rootView;

  /**
   * These three card ids match featureCards by position, so both lists must stay the same length
   * and order.
   */
  private final List<Integer> featureIds = CollectionsKt.mutableListOf(R.id.feature1, R.id.feature2, R.id.feature3);

  private final List<Pair<Integer, String>> featureCards = CollectionsKt.mutableListOf(
      new Pair<>(R.drawable.v2_ic_website, "Use your own website name"),
      new Pair<>(R.drawable.v2_percentage_24dp, "Run offers and promotions"),
      new Pair<>(R.drawable.v2_theme_24dp, "Get access to various themes")
  );

  public PremiumFeatureHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
    rootView = view;
  }

  public final void bind() {
    int i = 0;
    // Card i takes entry i, so feature2 (index 1) gets the percentage icon and the "Run offers and
    // promotions" header.
    for (Object localImage : this.featureIds) {
      int i2 = i + 1;
      if (i >= 0) {
        int localImage1Id = ((Number) localImage).intValue();
        ConstraintLayout localImage1 = rootView.findViewById(localImage1Id);
        ImageView image = localImage1.findViewById(R.id.featureImage);
        TextView header = localImage1.findViewById(R.id.featureHeader);

        image.setImageResource(this.featureCards.get(i).getFirst());
        Intrinsics.checkNotNullExpressionValue(header,"header");
        header.setText(this.featureCards.get(i).getSecond());

        i = i2;
      } else {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
    }
    Button button = rootView.findViewById(R.id.buyPremiumButton);
    AppCompatActivity activity = ActivityUtils.findActivity(rootView.getContext());
    // The activity is captured for the click handler; without one the cards stay filled but this
    // code attaches no listener to the button.
    if (activity != null) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SearchNavigator.openPremium(SearchNavigator.Companion, activity, "home_page_widget", false, false, false, false, null, null, 248, null);
        }
      });
    }
  }
}
