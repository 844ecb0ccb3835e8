/*
 * Typed view holder for the posters screen layout with a toolbar, two headers and recycler views
 * for categories and poster lists. inflate creates the tree from R.layout.activity_posters and
 * always finishes in bind, the same entry used for a view inflated elsewhere. bind checks six
 * child IDs in a fixed order, headers and recycler views first and the toolbar last, and throws at
 * the first absent one with that view's resource name. Only a complete lookup reaches the
 * constructor.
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

public final class PostersActivityBinding {
  /**
   * The same view that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTemplatesHeader;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final RecyclerView postersListRecyclerView;

  @NonNull
  public final TextView specialTemplateHeader;

  @NonNull
  public final Toolbar toolbar;

  private PostersActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTemplatesHeader, @NonNull RecyclerView categoryRecyclerView,
      @NonNull RecyclerView postersListRecyclerView, @NonNull TextView specialTemplateHeader,
      @NonNull RecyclerView specialTemplatesRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allTemplatesHeader = allTemplatesHeader;
    this.categoryRecyclerView = categoryRecyclerView;
    this.postersListRecyclerView = postersListRecyclerView;
    this.specialTemplateHeader = specialTemplateHeader;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is built detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens separately below when
    // attachToParent is true, which needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_posters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostersActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit; id holds the ID being looked up at
    // each step so the message names the right view.
    missingId: {
      id = R.id.allTemplatesHeader;
      TextView allTemplatesHeader = rootView.findViewById(R.id.allTemplatesHeader);
      if (allTemplatesHeader == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = rootView.findViewById(R.id.categoryRecyclerView);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.postersListRecyclerView;
      RecyclerView postersListRecyclerView = rootView.findViewById(R.id.postersListRecyclerView);
      if (postersListRecyclerView == null) {
        break missingId;
      }

      id = R.id.specialTemplateHeader;
      TextView specialTemplateHeader = rootView.findViewById(R.id.specialTemplateHeader);
      if (specialTemplateHeader == null) {
        break missingId;
      }

      id = R.id.specialTemplatesRecyclerView;
      RecyclerView specialTemplatesRecyclerView = rootView.findViewById(R.id.specialTemplatesRecyclerView);
      if (specialTemplatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The toolbar is looked up under R.id.toolbarLayout, so the layout must give its Toolbar
      // that ID.
      Toolbar toolbar = rootView.findViewById(R.id.toolbarLayout);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the argument order must match the
      // constructor's parameter list since several arguments share a type.
      return new PostersActivityBinding((ConstraintLayout) rootView, allTemplatesHeader,
          categoryRecyclerView, postersListRecyclerView, specialTemplateHeader,
          specialTemplatesRecyclerView, toolbar);
    }
    // Reached only by a break; converts the last assigned id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
