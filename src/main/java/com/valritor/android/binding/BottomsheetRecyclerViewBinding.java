/*
 * Holds typed references into the bottom sheet layout, which has a close icon, a divider, a list
 * and a title. inflate creates the tree from its layout resource and hands the root to bind. bind
 * resolves the four children in a fixed order and fails on the first absent one. All four children
 * are kept as public fields.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;

public final class BottomsheetRecyclerViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private BottomsheetRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cross, @NonNull View divider, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cross = cross;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies only the layout params here. The root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_with_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRecyclerViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // The order is cross, divider, recyclerView, then title. If both divider and title are
    // missing, only divider is reported, because control leaves the block with id still holding
    // divider's id and the later lookups never run.
    missingId: {
      id = R.id.cross;
      ImageView cross = rootView.findViewById(id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new BottomsheetRecyclerViewBinding((ConstraintLayout) rootView, cross, divider,
          recyclerView, title);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
