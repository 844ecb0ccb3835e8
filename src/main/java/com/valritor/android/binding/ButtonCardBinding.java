/*
 * The view binding of onboarding_button_card (a step's primary button with a cancel/skip text under
 * it), as a view-binding build would generate it.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritor.android.R;

/**
 * Holds the views of onboarding_button_card, the nested primary button's binding and the cancel
 * text; it only binds a view that has already been inflated.
 */
public final class ButtonCardBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final PrimaryButtonBinding buttonCard;
    @NonNull
    public final TextView cancelButton;

    private ButtonCardBinding(@NonNull View rootView, @NonNull PrimaryButtonBinding buttonCard, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.buttonCard = buttonCard;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonCardBinding bind(@NonNull View rootView) {
        // id holds the view being sought, so the exception reports the first one missing.
        int id = R.id.buttonCard;
        View buttonCard = rootView.findViewById(id);
        if (buttonCard != null) {
            id = R.id.cancelButton;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton != null) {
                // The found view is wrapped in PrimaryButtonBinding, so its children are reached
                // through that binding.
                return new ButtonCardBinding(rootView, PrimaryButtonBinding.bind(buttonCard), cancelButton);
            }
        }
        // A missing view fails here at bind time, not later as a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
