/*
 * Binds the business-details onboarding layout by composing nested bindings. bind finds each
 * included sub-view by ID and passes it to ButtonCardBinding.bind or EditTextItemBinding.bind, so
 * the next button and the three input fields arrive as their own binding objects. Two TextViews, a
 * required iconCard and the ConstraintLayout root complete the set. inflate creates the layout and
 * optionally attaches it before delegating to bind.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingBusinessDetailsBinding {
    /**
     * Fields are declared in a different order from the constructor parameters. The constructor
     * maps its three EditTextItemBinding arguments to businessCategoryDropdown, businessNameInput
     * and cxNameInput, in that order.
     */
    @NonNull
    public final EditTextItemBinding businessCategoryDropdown;
    @NonNull
    public final EditTextItemBinding businessNameInput;
    @NonNull
    public final EditTextItemBinding cxNameInput;
    @NonNull
    public final ButtonCardBinding btnNext;
    @NonNull
    public final TextView storeNameDescription;
    @NonNull
    public final TextView storeNameTitle;
    @NonNull
    private final ConstraintLayout rootView;

    private OnboardingBusinessDetailsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ButtonCardBinding buttonCardBinding, @NonNull EditTextItemBinding editTextItemBinding, @NonNull EditTextItemBinding editTextItemBinding2, @NonNull EditTextItemBinding editTextItemBinding3, @NonNull MaterialCardView materialCardView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.btnNext = buttonCardBinding;
        this.businessCategoryDropdown = editTextItemBinding;
        this.businessNameInput = editTextItemBinding2;
        this.cxNameInput = editTextItemBinding3;
        this.storeNameDescription = textView;
        this.storeNameTitle = textView2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OnboardingBusinessDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_business_details, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static OnboardingBusinessDetailsBinding bind(@NonNull View view) {
        // i names the ID being resolved, so the NullPointerException below reports the first
        // missing one.
        int i = R.id.btnNext;
        View findViewById4 = view.findViewById(R.id.btnNext);
        if (findViewById4 != null) {
            // Each nested bind runs right after its view is found and before the next lookup. An
            // exception from ButtonCardBinding.bind passes up unchanged, since nothing here
            // catches it, and the later IDs are not checked.
            ButtonCardBinding bind = ButtonCardBinding.bind(findViewById4);
            i = R.id.businessCategoryDropdown;
            View findViewById5 = view.findViewById(R.id.businessCategoryDropdown);
            if (findViewById5 != null) {
                EditTextItemBinding bind2 = EditTextItemBinding.bind(findViewById5);
                i = R.id.businessNameInput;
                View findViewById6 = view.findViewById(R.id.businessNameInput);
                if (findViewById6 != null) {
                    EditTextItemBinding bind3 = EditTextItemBinding.bind(findViewById6);
                    i = R.id.cxNameInput;
                    View findViewById7 = view.findViewById(R.id.cxNameInput);
                    if (findViewById7 != null) {
                        EditTextItemBinding bind4 = EditTextItemBinding.bind(findViewById7);
                        i = R.id.iconCard;
                        MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.iconCard);
                        if (materialCardView != null) {
                            i = R.id.storeNameDescription;
                            TextView textView = (TextView) view.findViewById(R.id.storeNameDescription);
                            if (textView != null) {
                                i = R.id.storeNameTitle;
                                TextView textView2 = (TextView) view.findViewById(R.id.storeNameTitle);
                                if (textView2 != null) {
                                    // The three EditTextItemBinding arguments share a type, so
                                    // their order here alone decides which field receives which
                                    // input. For example, bind2, built from
                                    // businessCategoryDropdown, becomes the
                                    // businessCategoryDropdown field.
                                    return new OnboardingBusinessDetailsBinding((ConstraintLayout) view, bind, bind2, bind3, bind4, materialCardView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById returns null; failures inside the nested binds surface
        // as whatever those methods throw.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
