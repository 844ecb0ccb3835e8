/*
 * Binds the activity_add_address layout's child views to typed fields without data binding. bind
 * looks up each required child by id in a fixed order and throws as soon as one is missing. It
 * wraps the six text-entry includes in EditTextItemBinding and the button include in
 * EditStaffButtonsBinding. The inflate overloads inflate the layout, optionally attach it to a
 * parent, then delegate to bind. The root view is kept for getRoot.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valritor.android.R;

public final class AddAddressBinding {
    public final EditStaffButtonsBinding addAddressButtonLayout;
    public final EditTextItemBinding addressInput;
    public final EditTextItemBinding cityTownInput;
    public final EditTextItemBinding nameInput;
    public final EditTextItemBinding phoneInput;
    public final EditTextItemBinding pinCodeInput;
    private final ConstraintLayout rootView;
    public final EditTextItemBinding stateInput;
    public final Toolbar toolbar;

    /**
     * Receives views that bind has already checked for null, in bind's lookup order. The sixth
     * EditTextItemBinding argument comes after the scroll view and goes to stateInput.
     */
    private AddAddressBinding(ConstraintLayout constraintLayout, EditStaffButtonsBinding editStaffButtonsBinding, EditTextItemBinding editTextItemBinding, EditTextItemBinding editTextItemBinding2, EditTextItemBinding editTextItemBinding3, EditTextItemBinding editTextItemBinding4, EditTextItemBinding editTextItemBinding5, NestedScrollView nestedScrollView, EditTextItemBinding editTextItemBinding6, Toolbar toolbar2) {
        this.rootView = constraintLayout;
        this.addAddressButtonLayout = editStaffButtonsBinding;
        this.addressInput = editTextItemBinding;
        this.cityTownInput = editTextItemBinding2;
        this.nameInput = editTextItemBinding3;
        this.phoneInput = editTextItemBinding4;
        this.pinCodeInput = editTextItemBinding5;
        this.stateInput = editTextItemBinding6;
        this.toolbar = toolbar2;
    }

    public static AddAddressBinding bind(View view) {
        // i always holds the id of the view currently being looked up, so when a lookup returns
        // null the exception below can name exactly that id.
        int i = R.id.addAddressButtonLayout;
        View findViewById = view.findViewById(R.id.addAddressButtonLayout);
        if (findViewById != null) {
            EditStaffButtonsBinding bind = EditStaffButtonsBinding.bind(findViewById);
            i = R.id.addressInput;
            View findViewById2 = view.findViewById(R.id.addressInput);
            if (findViewById2 != null) {
                EditTextItemBinding bind2 = EditTextItemBinding.bind(findViewById2);
                i = R.id.cityTownInput;
                View findViewById3 = view.findViewById(R.id.cityTownInput);
                if (findViewById3 != null) {
                    EditTextItemBinding bind3 = EditTextItemBinding.bind(findViewById3);
                    i = R.id.nameInput;
                    View findViewById4 = view.findViewById(R.id.nameInput);
                    if (findViewById4 != null) {
                        EditTextItemBinding bind4 = EditTextItemBinding.bind(findViewById4);
                        i = R.id.phoneInput;
                        View findViewById5 = view.findViewById(R.id.phoneInput);
                        if (findViewById5 != null) {
                            EditTextItemBinding bind5 = EditTextItemBinding.bind(findViewById5);
                            i = R.id.pinCodeInput;
                            View findViewById6 = view.findViewById(R.id.pinCodeInput);
                            if (findViewById6 != null) {
                                EditTextItemBinding bind6 = EditTextItemBinding.bind(findViewById6);
                                i = R.id.scrollViewWrapper;
                                // The scroll view is required like the others: a null here also
                                // ends in the exception below.
                                NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.scrollViewWrapper);
                                if (nestedScrollView != null) {
                                    i = R.id.stateInput;
                                    View findViewById7 = view.findViewById(R.id.stateInput);
                                    if (findViewById7 != null) {
                                        EditTextItemBinding bind7 = EditTextItemBinding.bind(findViewById7);
                                        i = R.id.toolbarLayout;
                                        Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbarLayout);
                                        if (toolbar2 != null) {
                                            // The root itself is cast to ConstraintLayout, so bind
                                            // must be given the layout's top-level view, not a
                                            // parent of it.
                                            return new AddAddressBinding((ConstraintLayout) view, bind, bind2, bind3, bind4, bind5, bind6, nestedScrollView, bind7, toolbar2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AddAddressBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AddAddressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is always inflated with attachToRoot false, so bind sees the inflated root
        // rather than the parent. It is added to viewGroup by hand only when z is true, and z true
        // with a null viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.activity_add_address, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
