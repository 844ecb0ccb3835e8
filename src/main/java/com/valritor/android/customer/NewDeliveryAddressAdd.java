/*
 * A form for adding a delivery address, or for editing one when the intent carries an "addressUId"
 * extra. In edit mode, onCreate registers an observer on CustomerViewModel's customer. It finds
 * the address with that uid, copies its fields into the seven text inputs and changes the save
 * button's label. In both modes the save button passes this activity to
 * DeliveryAddressViewModel.save. setupToolbar needs the content view set first, and its
 * repeated toolbar lookups go through findCachedView.
 */
package com.valritor.android.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class NewDeliveryAddressAdd extends AppCompatActivity {
    /**
     * An id-to-view map that findCachedView creates lazily.
     */
    private HashMap viewCache;

    // Lets the observer reach the private field filler.
    public static final void populateFromAddress(NewDeliveryAddressAdd newDeliveryAddressAdd, DeliveryAddress deliveryAddress) {
        newDeliveryAddressAdd.fillFields(deliveryAddress);
    }

    /**
     * Copies the address into the form. It assumes the layout contains all seven TextInputLayouts
     * and the save button, because each is used without a null check. An input with no inner
     * EditText is skipped, and a null address sets every field's text to null.
     */
    private final void fillFields(DeliveryAddress deliveryAddress) {
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.nameEditText);
        TextInputLayout textInputLayout2 = (TextInputLayout) findViewById(R.id.addressEditText);
        TextInputLayout textInputLayout3 = (TextInputLayout) findViewById(R.id.areaEditText);
        TextInputLayout textInputLayout4 = (TextInputLayout) findViewById(R.id.landmarkEditText);
        TextInputLayout textInputLayout5 = (TextInputLayout) findViewById(R.id.cityEditText);
        TextInputLayout textInputLayout6 = (TextInputLayout) findViewById(R.id.stateEditText);
        TextInputLayout textInputLayout7 = (TextInputLayout) findViewById(R.id.phoneNumberEditText);
        Button appCompatButton = (AppCompatButton) findViewById(R.id.saveAddress);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(deliveryAddress != null ? deliveryAddress.getName() : null);
        }
        EditText editText2 = textInputLayout2.getEditText();
        if (editText2 != null) {
            editText2.setText(deliveryAddress != null ? deliveryAddress.getAddress() : null);
        }
        EditText editText3 = textInputLayout3.getEditText();
        if (editText3 != null) {
            editText3.setText(deliveryAddress != null ? deliveryAddress.getArea() : null);
        }
        EditText editText4 = textInputLayout4.getEditText();
        if (editText4 != null) {
            editText4.setText(deliveryAddress != null ? deliveryAddress.getLandmark() : null);
        }
        EditText editText5 = textInputLayout5.getEditText();
        if (editText5 != null) {
            editText5.setText(deliveryAddress != null ? deliveryAddress.getCity() : null);
        }
        EditText editText6 = textInputLayout6.getEditText();
        if (editText6 != null) {
            editText6.setText(deliveryAddress != null ? deliveryAddress.getState() : null);
        }
        EditText editText7 = textInputLayout7.getEditText();
        if (editText7 != null) {
            editText7.setText(deliveryAddress != null ? deliveryAddress.getPhNumber() : null);
        }
        // The new label is the only visible sign that the form is editing an existing address.
        appCompatButton.setText("Update Address");
    }

    public final void setupToolbar() {
        // All three toolbar lookups use the same id, so after the first one findCachedView returns
        // the cached view.
        setSupportActionBar((Toolbar) findCachedView(ResourceIds.newAddressToolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Add delivery address");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // A null toolbar skips only the listener and the tint; the action bar calls above have
        // their own null checks.
        Toolbar toolbar = (Toolbar) findCachedView(ResourceIds.newAddressToolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NewDeliveryAddressAdd.this.onBackPressed();
                }
            });
        }
        Toolbar toolbar2 = (Toolbar) findCachedView(ResourceIds.newAddressToolbar);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.tintDrawable(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.buyer_activity_delivery_address);
        setupToolbar();
        // Without the extra, the form starts empty and the button keeps the label set in the
        // layout.
        if (getIntent().hasExtra("addressUId")) {
            final String stringExtra = getIntent().getStringExtra("addressUId");
            ViewModel viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
            ((CustomerViewModel) viewModel).loadCustomerData().observe(this, new Observer<Customer>() {
                @Override
                public final void onChanged(Customer customer) {
                    NewDeliveryAddressAdd newDeliveryAddressAdd = NewDeliveryAddressAdd.this;
                    for (DeliveryAddress deliveryAddress : customer.getAddresses().values()) {
                        if (Intrinsics.areEqual(deliveryAddress.getUid(), stringExtra)) {
                            NewDeliveryAddressAdd.populateFromAddress(newDeliveryAddressAdd, deliveryAddress);
                            return;
                        }
                    }
                    // If no address has the uid, the exception is thrown inside the observer
                    // callback; it is not returned to onCreate.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            });
        }
        // The save view model is fetched in both modes and is scoped to this activity. The click
        // passes the activity itself, not the field values.
        ViewModel viewModel2 = ViewModelProviders.of(this).get(DeliveryAddressViewModel.class);
        final DeliveryAddressViewModel saveAddressViewModel = (DeliveryAddressViewModel) viewModel2;
        ((AppCompatButton) findViewById(R.id.saveAddress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveAddressViewModel.save(NewDeliveryAddressAdd.this);
            }
        });
    }

    /**
     * Returns the view for id i from the cache or from the layout. An id that resolves to null is
     * stored, but it is searched again on each call, because a null hit counts as a miss.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
