/*
 * RecyclerView view holder that fills four feature cards inside its row view. bind walks
 * featureIds and spotCards together by index: each id finds a card layout, whose icon gets the
 * matching drawable tinted with the iconLight colour, whose header gets the matching text, and
 * whose lock image is shown. The activity found from the view's context is needed only to resolve
 * the tint colour, yet when none is found nothing at all is bound.
 */
package com.valritor.android.merchant.merchant_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics2.ActivityUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SpotFeatureHolder extends RecyclerView.ViewHolder {

  private final List<Integer> featureIds = CollectionsKt.mutableListOf(R.id.feature1, R.id.feature2, R.id.feature3,
      R.id.feature4);

  /**
   * Each entry pairs a drawable id with header text and must line up with featureIds by position,
   * because bind reads entry i for card i and a shorter list would make get(i) throw.
   */
  private final List<Pair<Integer, String>> spotCards = CollectionsKt.mutableListOf(
      new Pair<>(R.drawable.v2_spot_glob_24dp, "Your store’s website"),
      new Pair<>(R.drawable.v2_spot_graph_24dp, "Customer Insights"),
      new Pair<>(R.drawable.v2_spot_card_24dp, "Payment options"),
      new Pair<>(R.drawable.v2_spot_truck_24, "Delivery options")
  );

  private final View rootView;

  public SpotFeatureHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view,"view");
    rootView = view;
  }

  public final void bind() {
    AppCompatActivity activity = ActivityUtils.findActivity(rootView.getContext());
    if (activity != null) {

      int i = 0;
      // Position i links the two lists, so for example feature3 (index 2) receives the
      // card-drawable icon and the "Payment options" header.
      for (Object localImage1 : featureIds) {
        int i2 = i + 1;
        if (i >= 0) {
          int localImage1Id = ((Number) localImage1).intValue();
          ConstraintLayout localImage = rootView.findViewById(localImage1Id);
          ImageView image = localImage.findViewById(R.id.featureImage);
          TextView header = localImage.findViewById(R.id.featureHeader);
          ImageView lockImage = localImage.findViewById(R.id.lockImage);
          image.setColorFilter(ContextCompat.getColor(activity,
              R.color.iconLight));
          Intrinsics.checkNotNullExpressionValue(lockImage,"localImage");
          ViewUtils.show(lockImage);

          image.setImageResource(spotCards.get(i).getFirst());
          Intrinsics.checkNotNullExpressionValue(header,"header");
          header.setText(spotCards.get(i).getSecond());

          i = i2;
        } else {
          CollectionsKt.throwIndexOverflow();
          throw null;
        }
      }
    }
  }
}
