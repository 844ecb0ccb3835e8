/*
 * Wraps the onboarding screen's layout and exposes its root, the frame layout, and the included
 * help-button card as a nested CardRootBinding. Both inflate overloads inflate
 * R.layout.activity_onboarding and pass the result to bind. bind looks up four required child
 * views by id and either builds the holder or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.valritor.android.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class OnboardingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardRootBinding chatHelpButton;

  @NonNull
  public final FrameLayout fragmentLayout;

  private OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardRootBinding chatHelpButton, @NonNull FrameLayout fragmentLayout,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull LinearProgressIndicator onboardingProgress) {
    this.rootView = rootView;
    this.chatHelpButton = chatHelpButton;
    this.fragmentLayout = fragmentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, while
    // a non-null parent still supplies layout params; attaching is then done by hand. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break out of the block it names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.chatHelpButton;
      View chatHelpButton = rootView.findViewById(id);
      if (chatHelpButton == null) {
        break missingId;
      }
      // The included card is wrapped through CardRootBinding.bind straight away, before the
      // remaining ids are checked.
      CardRootBinding binding_chatHelpButton = CardRootBinding.bind(chatHelpButton);

      id = R.id.fragmeLayout;
      FrameLayout fragmentLayout = rootView.findViewById(id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.onboard_nav_host_fragment;
      // The nav host and progress views must exist for bind to succeed, even though only three
      // values end up in fields.
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.onboardingProgress;
      LinearProgressIndicator onboardingProgress = rootView.findViewById(id);
      if (onboardingProgress == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new OnboardingBinding((ConstraintLayout) rootView, binding_chatHelpButton,
          fragmentLayout, navHostFragment, onboardingProgress);
    }
    // Example: if onboardingProgress is absent, id is R.id.onboardingProgress and the message ends
    // with a resource name of the form package:id/onboardingProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
