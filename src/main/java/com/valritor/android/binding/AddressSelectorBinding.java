/*
 * View binding for the address selector screen. inflate builds the activity_address_selector
 * layout, and bind looks up each required view by id, failing on the first one that is absent. The
 * included button card is wrapped in its own EditStaffButtonsBinding. The toolbar must be present
 * for binding to succeed, just like the views exposed as fields.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;

public final class AddressSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final EditStaffButtonsBinding buttonCard;

  @NonNull
  public final TextView deliveryAddressText;

  private AddressSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressRecyclerView, @NonNull Button btnAddAddress,
      @NonNull EditStaffButtonsBinding buttonCard, @NonNull TextView deliveryAddressText,
      @NonNull Toolbar toolbarLayout) {
    this.rootView = rootView;
    this.addressRecyclerView = addressRecyclerView;
    this.btnAddAddress = btnAddAddress;
    this.buttonCard = buttonCard;
    this.deliveryAddressText = deliveryAddressText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the parent still supplies layout params.
    // Passing attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_address_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSelectorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Views are checked in a fixed order. The first missing one breaks out of the block with id
    // still holding its id, so only that view is reported.
    missingId: {
      id = R.id.addressSelectorRecyclerView;
      RecyclerView addressRecyclerView = rootView.findViewById(id);
      if (addressRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnAddAddress;
      Button btnAddAddress = rootView.findViewById(id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.buttonCard;
      View buttonCard = rootView.findViewById(id);
      if (buttonCard == null) {
        break missingId;
      }
      // The button card is an included layout, so it is wrapped in its own binding instead of
      // being kept as a bare view.
      EditStaffButtonsBinding binding_buttonCard = EditStaffButtonsBinding.bind(buttonCard);

      id = R.id.deliveryAddressText;
      TextView deliveryAddressText = rootView.findViewById(id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      Toolbar toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has passed; a root of another
      // type fails here with a ClassCastException.
      return new AddressSelectorBinding((ConstraintLayout) rootView, addressRecyclerView,
          btnAddAddress, binding_buttonCard, deliveryAddressText, toolbarLayout);
    }
    // This line is reached only through a break; getResourceName turns the stored numeric id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
