/*
 * Binds the tracking details block: a header text, an edit button and five rows, each row wrapped
 * as a SettingsItemBinding2 around the view found under its id. bind looks the seven views up in a
 * fixed order. The first one missing ends the search with a NullPointerException naming its
 * resource. Only when all seven are found are the rows bound and the binding built, with the root
 * cast to ConstraintLayout.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.button.MaterialButton;

public final class TrackingDetailsBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsItemBinding2 addTrackingDetailsLayout;

  @NonNull
  public final MaterialButton btnEditTrackingDetails;

  @NonNull
  public final SettingsItemBinding2 deliveryServiceLayout;

  @NonNull
  public final SettingsItemBinding2 etaLayout;

  @NonNull
  public final TextView trackingDetailsHeader;

  @NonNull
  public final SettingsItemBinding2 trackingLinkLayout;

  @NonNull
  public final SettingsItemBinding2 waybillNoLayout;

  private TrackingDetailsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull SettingsItemBinding2 addTrackingDetailsLayout,
      @NonNull MaterialButton btnEditTrackingDetails,
      @NonNull SettingsItemBinding2 deliveryServiceLayout, @NonNull SettingsItemBinding2 etaLayout,
      @NonNull TextView trackingDetailsHeader, @NonNull SettingsItemBinding2 trackingLinkLayout,
      @NonNull SettingsItemBinding2 waybillNoLayout) {
    this.rootView = rootView;
    this.addTrackingDetailsLayout = addTrackingDetailsLayout;
    this.btnEditTrackingDetails = btnEditTrackingDetails;
    this.deliveryServiceLayout = deliveryServiceLayout;
    this.etaLayout = etaLayout;
    this.trackingDetailsHeader = trackingDetailsHeader;
    this.trackingLinkLayout = trackingLinkLayout;
    this.waybillNoLayout = waybillNoLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingDetailsBinding2 bind(@NonNull View rootView) {
    // Declared outside the block so the throw after it still sees the id of the lookup that
    // failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names only the
      // earliest, e.g. addTrackingDetailsLayout before etaLayout.
      id = R.id.addTrackingDetailsLayout;
      View addTrackingDetailsLayout = rootView.findViewById(id);
      if (addTrackingDetailsLayout == null) {
        break missingId;
      }
      id = R.id.btnEditTrackingDetails;
      // findViewById's generic return is assigned straight to MaterialButton; a view of another
      // type under this id fails with ClassCastException here.
      MaterialButton btnEditTrackingDetails = rootView.findViewById(id);
      if (btnEditTrackingDetails == null) {
        break missingId;
      }
      id = R.id.deliveryServiceLayout;
      View deliveryServiceLayout = rootView.findViewById(id);
      if (deliveryServiceLayout == null) {
        break missingId;
      }
      id = R.id.etaLayout;
      View etaLayout = rootView.findViewById(id);
      if (etaLayout == null) {
        break missingId;
      }
      id = R.id.trackingDetailsHeader;
      // Same generic assignment as the button: the header must be a TextView or the cast fails.
      TextView trackingDetailsHeader = rootView.findViewById(id);
      if (trackingDetailsHeader == null) {
        break missingId;
      }
      id = R.id.trackingLinkLayout;
      View trackingLinkLayout = rootView.findViewById(id);
      if (trackingLinkLayout == null) {
        break missingId;
      }
      id = R.id.waybillNoLayout;
      View waybillNoLayout = rootView.findViewById(id);
      if (waybillNoLayout == null) {
        break missingId;
      }
      // Rows are wrapped only after all seven lookups pass, in argument order, so a failure inside
      // SettingsItemBinding2.bind surfaces from here rather than from the missing-id throw.
      return new TrackingDetailsBinding2((ConstraintLayout) rootView,
          SettingsItemBinding2.bind(addTrackingDetailsLayout), btnEditTrackingDetails,
          SettingsItemBinding2.bind(deliveryServiceLayout), SettingsItemBinding2.bind(etaLayout),
          trackingDetailsHeader, SettingsItemBinding2.bind(trackingLinkLayout),
          SettingsItemBinding2.bind(waybillNoLayout));
    }
    // After a break, id still holds the failed lookup's id, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
