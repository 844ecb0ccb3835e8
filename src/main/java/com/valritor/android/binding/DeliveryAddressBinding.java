/*
 * Checks that a delivery address card holds six required child views and exposes three of them as
 * fields. The root must itself be a MaterialCardView and is passed a second time as the view
 * argument. The first missing id ends the lookup and is reported by its resource name, so bind
 * never returns a partial binding.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritor.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DeliveryAddressBinding {
  @NonNull
  public final TextView addressDetails;

  @NonNull
  public final TextView deliveryAddressText;

  @NonNull
  public final View divider;

  private DeliveryAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView addressDetails, @NonNull MaterialButton btnOpenMap,
      @NonNull TextView deliveryAddressText, @NonNull View divider,
      @NonNull MaterialButton editAddressButton, @NonNull MaterialCardView mapCard,
      @NonNull MaterialCardView view) {
    this.addressDetails = addressDetails;
    this.deliveryAddressText = deliveryAddressText;
    this.divider = divider;
  }

  @NonNull
  public static DeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is addressDetails, but the resource id is addressDetailsTextView.
      id = R.id.addressDetailsTextView;
      TextView addressDetails = (TextView) rootView.findViewById(id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.btnOpenMap;
      MaterialButton btnOpenMap = (MaterialButton) rootView.findViewById(id);
      if (btnOpenMap == null) {
        break missingId;
      }

      id = R.id.deliveryAddressText;
      TextView deliveryAddressText = (TextView) rootView.findViewById(id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is taken as a plain View with no cast, so any view class under this id passes.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editAddressButton;
      MaterialButton editAddressButton = (MaterialButton) rootView.findViewById(id);
      if (editAddressButton == null) {
        break missingId;
      }

      id = R.id.mapCard;
      MaterialCardView mapCard = (MaterialCardView) rootView.findViewById(id);
      if (mapCard == null) {
        break missingId;
      }

      // The same root object is cast twice, here and in the return. Either cast throws
      // ClassCastException if the root is not a MaterialCardView.
      MaterialCardView view = (MaterialCardView) rootView;

      return new DeliveryAddressBinding((MaterialCardView) rootView, addressDetails, btnOpenMap,
          deliveryAddressText, divider, editAddressButton, mapCard, view);
    }
    // id still holds the id of the lookup that returned null. For example, a missing mapCard
    // yields a message ending in "id/mapCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
