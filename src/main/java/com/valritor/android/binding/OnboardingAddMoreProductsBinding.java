/*
 * Binds the add-more-products onboarding layout. inflate creates the layout and optionally
 * attaches it, and bind resolves ten required children by ID before building the binding. The
 * binding exposes the title and description text, a product RecyclerView, three LinearLayout
 * sections for adding, bulk adding and proceeding, three divider views, and the ConstraintLayout
 * root through getRoot. Any missing child stops bind with a NullPointerException naming that ID.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingAddMoreProductsBinding {
    @NonNull
    public final TextView addMoreProductsDescription;
    @NonNull
    public final TextView addMoreProductsTitle;
    @NonNull
    public final LinearLayout addProductLayout;
    @NonNull
    public final RecyclerView addProductsRecyclerView;
    @NonNull
    public final LinearLayout bulkAddLayout;
    /**
     * The three dividers are plain View, found without a cast, so any view class carrying these
     * IDs is accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final LinearLayout proceedLayout;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters arrive in bind's lookup order. The three LinearLayout and three View arguments
     * share types, so reordering them would compile but bind the wrong section.
     */
    private OnboardingAddMoreProductsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout2, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull MaterialCardView materialCardView, @NonNull LinearLayout linearLayout3) {
        this.rootView = constraintLayout;
        this.addMoreProductsDescription = textView;
        this.addMoreProductsTitle = textView2;
        this.addProductLayout = linearLayout;
        this.addProductsRecyclerView = recyclerView;
        this.bulkAddLayout = linearLayout2;
        this.divider = view;
        this.divider2 = view2;
        this.divider3 = view3;
        this.proceedLayout = linearLayout3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OnboardingAddMoreProductsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_add_more_products, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static OnboardingAddMoreProductsBinding bind(@NonNull View view) {
        // i is updated before each lookup so the exception names the first ID that returned null.
        // For example, with description, title and addProductLayout found but
        // addProductsRecyclerView absent, the message names addProductsRecyclerView, and
        // bulkAddLayout onward are never searched.
        int i = R.id.addMoreProductsDescription;
        TextView textView = (TextView) view.findViewById(R.id.addMoreProductsDescription);
        if (textView != null) {
            i = R.id.addMoreProductsTitle;
            TextView textView2 = (TextView) view.findViewById(R.id.addMoreProductsTitle);
            if (textView2 != null) {
                i = R.id.addProductLayout;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.addProductLayout);
                if (linearLayout != null) {
                    i = R.id.addProductsRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.addProductsRecyclerView);
                    if (recyclerView != null) {
                        i = R.id.bulkAddLayout;
                        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.bulkAddLayout);
                        if (linearLayout2 != null) {
                            i = R.id.divider;
                            View findViewById = view.findViewById(R.id.divider);
                            if (findViewById != null) {
                                i = R.id.divider2;
                                View findViewById2 = view.findViewById(R.id.divider2);
                                if (findViewById2 != null) {
                                    i = R.id.divider3;
                                    View findViewById3 = view.findViewById(R.id.divider3);
                                    if (findViewById3 != null) {
                                        i = R.id.iconCard;
                                        // iconCard is required like the others; a layout lacking
                                        // it fails here with its ID in the message.
                                        MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.iconCard);
                                        if (materialCardView != null) {
                                            i = R.id.proceedLayout;
                                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.proceedLayout);
                                            if (linearLayout3 != null) {
                                                // The root cast is the last step, so a root that is
                                                // not a ConstraintLayout throws ClassCastException
                                                // only after all ten children are found.
                                                return new OnboardingAddMoreProductsBinding((ConstraintLayout) view, textView, textView2, linearLayout, recyclerView, linearLayout2, findViewById, findViewById2, findViewById3, materialCardView, linearLayout3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the tracked ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
