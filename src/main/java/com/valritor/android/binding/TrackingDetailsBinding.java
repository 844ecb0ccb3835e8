/*
 * Gives typed access to the activity_tracking_details screen layout: a toolbar, two header texts,
 * a button bar and five edit-text rows, each row wrapped in an EditTextItemBinding. inflate
 * creates the view tree and passes it to bind. bind looks up ten ids in a fixed order, builds
 * nested bindings as each is found, and stops at the first missing view with a
 * NullPointerException naming it. On success, one object holds the root and the typed references
 * that callers use.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class TrackingDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditStaffButtonsBinding buttonLayout;

  @NonNull
  public final TextView etaHeader;

  @NonNull
  public final EditTextItemBinding etaLayout;

  @NonNull
  public final EditTextItemBinding serviceProviderLayout;

  @NonNull
  public final EditTextItemBinding serviceProviderWebsiteLayout;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final TextView trackingDetailsHeader;

  @NonNull
  public final EditTextItemBinding trackingLinkLayout;

  @NonNull
  public final EditTextItemBinding waybillNoLayout;

  private TrackingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditStaffButtonsBinding buttonLayout, @NonNull TextView etaHeader,
      @NonNull EditTextItemBinding etaLayout, @NonNull EditTextItemBinding serviceProviderLayout,
      @NonNull EditTextItemBinding serviceProviderWebsiteLayout, @NonNull Toolbar toolbarLayout,
      @NonNull CardView trackingDetailsCard, @NonNull TextView trackingDetailsHeader,
      @NonNull EditTextItemBinding trackingLinkLayout,
      @NonNull EditTextItemBinding waybillNoLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.etaHeader = etaHeader;
    this.etaLayout = etaLayout;
    this.serviceProviderLayout = serviceProviderLayout;
    this.serviceProviderWebsiteLayout = serviceProviderWebsiteLayout;
    this.toolbarLayout = toolbarLayout;
    this.trackingDetailsHeader = trackingDetailsHeader;
    this.trackingLinkLayout = trackingLinkLayout;
    this.waybillNoLayout = waybillNoLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, then added by hand. A true flag with a null parent
    // throws a NullPointerException at addView, while a non-null parent with false only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_tracking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id names the view that failed.
    // The order below decides which id is reported when several are missing; for example,
    // buttonLayout is reported before etaHeader.
    missingId: {
      id = R.id.buttonLayout;
      View buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      EditStaffButtonsBinding buttonLayoutBinding = EditStaffButtonsBinding.bind(buttonLayout);

      id = R.id.etaHeader;
      TextView etaHeader = (TextView) rootView.findViewById(id);
      if (etaHeader == null) {
        break missingId;
      }

      id = R.id.etaLayout;
      View etaLayout = rootView.findViewById(id);
      if (etaLayout == null) {
        break missingId;
      }
      EditTextItemBinding etaLayoutBinding = EditTextItemBinding.bind(etaLayout);

      id = R.id.serviceProviderLayout;
      View serviceProviderLayout = rootView.findViewById(id);
      if (serviceProviderLayout == null) {
        break missingId;
      }
      EditTextItemBinding serviceProviderLayoutBinding = EditTextItemBinding.bind(serviceProviderLayout);

      id = R.id.serviceProviderWebsiteLayout;
      View serviceProviderWebsiteLayout = rootView.findViewById(id);
      if (serviceProviderWebsiteLayout == null) {
        break missingId;
      }
      EditTextItemBinding serviceProviderWebsiteLayoutBinding = EditTextItemBinding.bind(serviceProviderWebsiteLayout);

      id = R.id.toolbarLayout;
      Toolbar toolbarLayout = (Toolbar) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // trackingDetailsCard is checked like the others, and its absence ends bind with the
      // exception below.
      id = R.id.trackingDetailsCard;
      CardView trackingDetailsCard = (CardView) rootView.findViewById(id);
      if (trackingDetailsCard == null) {
        break missingId;
      }

      id = R.id.trackingDetailsHeader;
      TextView trackingDetailsHeader = (TextView) rootView.findViewById(id);
      if (trackingDetailsHeader == null) {
        break missingId;
      }

      id = R.id.trackingLinkLayout;
      View trackingLinkLayout = rootView.findViewById(id);
      if (trackingLinkLayout == null) {
        break missingId;
      }
      EditTextItemBinding trackingLinkLayoutBinding = EditTextItemBinding.bind(trackingLinkLayout);

      id = R.id.waybillNoLayout;
      View waybillNoLayout = rootView.findViewById(id);
      if (waybillNoLayout == null) {
        break missingId;
      }
      EditTextItemBinding waybillNoLayoutBinding = EditTextItemBinding.bind(waybillNoLayout);

      // rootView is cast to ConstraintLayout only after every child lookup succeeds, so a root of
      // the wrong type fails here with a ClassCastException.
      return new TrackingDetailsBinding((ConstraintLayout) rootView, buttonLayoutBinding, etaHeader,
          etaLayoutBinding, serviceProviderLayoutBinding, serviceProviderWebsiteLayoutBinding,
          toolbarLayout, trackingDetailsCard, trackingDetailsHeader, trackingLinkLayoutBinding,
          waybillNoLayoutBinding);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
