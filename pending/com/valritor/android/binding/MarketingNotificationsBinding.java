/*
 * Holds typed references to the views of the marketing notifications layout so callers reach them
 * without repeated lookups. inflate builds the view tree from R.layout.marketing_notifications,
 * optionally adds it to a parent, and hands the root to bind; bind can also be called directly on
 * a view inflated elsewhere. bind looks up each required child by ID in a fixed order and throws
 * on the first one that is absent, so a constructed instance has every field set. The empty-state
 * child is wrapped in its own EmptyContainerBinding rather than kept as a raw view.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;

public final class MarketingNotificationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyContainerBinding emptyNotificationsView;

  @NonNull
  public final TextView newNotificationsBadge;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private MarketingNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyContainerBinding emptyNotificationsView,
      @NonNull TextView newNotificationsBadge, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyNotificationsView = emptyNotificationsView;
    this.newNotificationsBadge = newNotificationsBadge;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is built detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout parameters, and attaching is done by hand
    // below; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.marketing_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit; id is set before each lookup so
    // that exit reports the view that was actually missing.
    missingId: {
      id = R.id.empty_notifications_view;
      View emptyNotificationsView = rootView.findViewById(R.id.empty_notifications_view);
      if (emptyNotificationsView == null) {
        break missingId;
      }
      // The found view is handed to EmptyContainerBinding.bind, so that included layout is wrapped
      // before the remaining lookups run.
      EmptyContainerBinding binding_emptyNotificationsView = EmptyContainerBinding.bind(emptyNotificationsView);

      id = R.id.new_notifications_badge;
      TextView newNotificationsBadge = rootView.findViewById(R.id.new_notifications_badge);
      if (newNotificationsBadge == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      Toolbar toolbar = rootView.findViewById(R.id.toolbarLayout);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MarketingNotificationsBinding((ConstraintLayout) rootView,
          binding_emptyNotificationsView, newNotificationsBadge, recyclerView, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
