/*
 * Binds an already inflated header-and-list layout to typed references. bind looks up the header
 * text, the image view and the recycler view, then returns them in a holder. There is no inflate
 * method here, so callers must pass a view tree whose root is a ConstraintLayout holding all three
 * ids.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class HeaderRecyclerViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  private HeaderRecyclerViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull SimpleDraweeView imageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRecyclerViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // The three lookups run in order. The first null breaks out with id pointing at that view, so
    // each failing call reports exactly one missing view.
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new HeaderRecyclerViewBinding((ConstraintLayout) rootView, header, imageView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
