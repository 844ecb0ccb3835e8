/*
 * Shows a customer's saved addresses as RecyclerView rows. Each row has a one-line address, an
 * optional map preview with a marker, an optional radio button and an options menu. The list comes
 * from the customer at construction and can be replaced with setAddresses. The selected address
 * lives in a DeliveryAddressStore that is fetched lazily on first use: tapping a row calls select
 * on it, and bind checks the radio button by comparing the row's address with getSelected. Each
 * row's map loads asynchronously, so the camera move happens in bind or in onMapReady, whichever
 * runs second.
 */
package com.valritor.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.binding.AddressSelectorItemBinding;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.CustomerViewModel;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.models.Order;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressSelectorAdapter extends RecyclerView.Adapter<AddressSelectorAdapter.AddressViewHolder> {
    /**
     * Read by getItemCount and bind for every position. Replacing it through setAddresses does not
     * notify RecyclerView, so the caller has to.
     */
    private List<Order.OrderAddress> addresses;
    /**
     * Overwritten by every onCreateViewHolder, so it holds only the most recently inflated row's
     * binding; getBinding throws until the first row exists.
     */
    public AddressSelectorItemBinding binding;
    private final CustomerV2 customer;
    private final AppCompatActivity context;
    private final boolean selectable;
    /**
     * Lazy wrapper around ViewModelInitializer, so DeliveryAddressStore.Companion.getInstance runs
     * on the first getViewModel call and that result is reused afterwards.
     */
    private final Lazy viewModelHolder;

    // Default-argument constructor: bit 2 of the mask means selectable was omitted and defaults to false.
    public AddressSelectorAdapter(AppCompatActivity context, boolean selectable, CustomerV2 customer, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? false : selectable, customer);
    }

    /**
     * Static bridge that lets the inner holder and its click listeners reach the private
     * getViewModel.
     */
    public static final DeliveryAddressStore viewModelOf(AddressSelectorAdapter addressSelectorAdapter) {
        return addressSelectorAdapter.getViewModel();
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    public final List<Order.OrderAddress> getAddresses() {
        return this.addresses;
    }

    public final AddressSelectorItemBinding getBinding() {
        AddressSelectorItemBinding addressSelectorItemBinding = this.binding;
        if (addressSelectorItemBinding != null) {
            return addressSelectorItemBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final AppCompatActivity getContext() {
        return this.context;
    }

    public final CustomerV2 getCustomer() {
        return this.customer;
    }

    public final boolean getSelectable() {
        return this.selectable;
    }

    /**
     * One address row; it is also its own map callback, registered in the constructor through
     * getMapAsync.
     */
    public final class AddressViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        private final TextView addressText;
        private final View divider;
        /**
         * Set by bind only for addresses that carry both coordinates; moveMapToLatLng needs both
         * this and map to be set.
         */
        private LatLng latLng;
        private final MapView mapView;
        /**
         * Null until onMapReady delivers the map, which may happen before or after the first bind.
         */
        private GoogleMap map;
        private final ImageView menuButton;
        private final RadioButton radioButton;
        private final CustomerViewModel viewModel;

        /**
         * Centres the camera on latLng at zoom 13, drops a marker there, selects the normal map
         * type and installs a map click listener that does nothing. It returns without effect
         * while the map has not loaded, and onMapReady repeats the call once it has. Each call
         * adds another marker, and clearMap removes them.
         */
        private final void moveMapToLatLng() {
            GoogleMap map = this.map;
            if (map == null) {
                return;
            }
            if (map == null) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            LatLng latLng = this.latLng;
            if (latLng == null) {
                Intrinsics.throwUninitializedPropertyAccessException("latLng");
                throw null;
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
            MarkerOptions options = new MarkerOptions();
            LatLng latLng2 = this.latLng;
            if (latLng2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("latLng");
                throw null;
            }
            options.position(latLng2);
            map.addMarker(options);
            // Type 1 is GoogleMap.MAP_TYPE_NORMAL; clearMap sets it back to 0, MAP_TYPE_NONE.
            map.setMapType(1);
            map.setOnMapClickListener(NoOpMapClickListener.INSTANCE);
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(AddressSelectorAdapter.this.getContext());
            if (googleMap != null) {
                this.map = googleMap;
                if (this.latLng != null) {
                    moveMapToLatLng();
                }
            }
        }

        /**
         * Fills the row for position i from the adapter's current list and rewires both click
         * listeners with that position's address.
         */
        public final void bind(int i) {
            Order.OrderAddress orderAddress = (Order.OrderAddress) AddressSelectorAdapter.this.getAddresses().get(i);
            // Not clickable, so taps pass through to the row's listener, which performs the
            // selection.
            this.radioButton.setClickable(false);
            // Checked only when the store's selected address equals this one by equals, tested
            // through Intrinsics.areEqual, which also treats two nulls as equal.
            this.radioButton.setChecked(Intrinsics.areEqual(AddressSelectorAdapter.viewModelOf(AddressSelectorAdapter.this).getSelected(), orderAddress));
            // Joins address, city, state and pin code with commas; for example, parts A, B, C and
            // pin 560001 give "A, B, C, 560001". A null part is appended as the text null.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(orderAddress.getAddress());
            stringBuilder.append(", ");
            stringBuilder.append(orderAddress.getCity());
            stringBuilder.append(", ");
            stringBuilder.append(orderAddress.getState());
            stringBuilder.append(", ");
            stringBuilder.append(orderAddress.getPinCode());
            this.addressText.setText(stringBuilder.toString());
            // With three addresses position 2 is last, so only that row hides its divider.
            if (i == AddressSelectorAdapter.this.getAddresses().size() - 1) {
                UiExtensions.hideViews(this.divider);
            } else {
                UiExtensions.showViews(this.divider);
            }
            if (AddressSelectorAdapter.this.getSelectable()) {
                UiExtensions.showViews(this.radioButton);
            } else {
                UiExtensions.hideViews(this.radioButton);
            }
            // The map is shown only when both coordinates are present; with either missing, the
            // map view is hidden.
            if (orderAddress.getLatitude() == null || orderAddress.getLongitude() == null) {
                UiExtensions.hideViews(this.mapView);
            } else {
                Double latitude = orderAddress.getLatitude();
                Intrinsics.checkNotNull(latitude);
                double doubleValue = latitude.doubleValue();
                Double longitude = orderAddress.getLongitude();
                Intrinsics.checkNotNull(longitude);
                this.latLng = new LatLng(doubleValue, longitude.doubleValue());
                // Has no effect yet if the map has not loaded; onMapReady then makes the move.
                moveMapToLatLng();
                UiExtensions.showViews(this.mapView);
            }
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AddressSelectorAdapter.viewModelOf(AddressSelectorAdapter.this).select(orderAddress);
                }
            });
            this.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomerViewModel viewModel = AddressViewHolder.this.viewModel;
                    AppCompatActivity context = AddressSelectorAdapter.this.getContext();
                    ImageView imageView = AddressViewHolder.this.menuButton;
                    CustomerV2 customer = AddressSelectorAdapter.this.getCustomer();
                    // Passes the bind-time position and this adapter so the options menu can act
                    // on the row. The last argument is true when this address is not the selected
                    // one.
                    viewModel.showAddressOptions(context, imageView, orderAddress, customer, i, AddressSelectorAdapter.this, !Intrinsics.areEqual(AddressSelectorAdapter.viewModelOf(AddressSelectorAdapter.this).getSelected(), orderAddress));
                }
            });
        }

        /**
         * Removes the markers that moveMapToLatLng added and switches the map type to none.
         */
        public final void clearMap() {
            GoogleMap map = this.map;
            // A row recycled before its map has loaded has nothing to clear.
            if (map == null) {
                return;
            }
            map.clear();
            map.setMapType(0);
        }

        public AddressViewHolder(AddressSelectorItemBinding addressSelectorItemBinding) {
            super(addressSelectorItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(addressSelectorItemBinding, "binding");
            // CustomerViewModel is scoped to the activity, so every row shares the one instance
            // held for that activity.
            ViewModel model = new ViewModelProvider(AddressSelectorAdapter.this.getContext()).get(CustomerViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(contex…merViewModel::class.java)");
            this.viewModel = (CustomerViewModel) model;
            MapView customerMap = addressSelectorItemBinding.customerMap;
            Intrinsics.checkNotNullExpressionValue(customerMap, "binding.customerMap");
            this.mapView = customerMap;
            TextView addressTextView = addressSelectorItemBinding.addressText;
            Intrinsics.checkNotNullExpressionValue(addressTextView, "binding.addressText");
            this.addressText = addressTextView;
            RadioButton radio = addressSelectorItemBinding.radioButton;
            Intrinsics.checkNotNullExpressionValue(radio, "binding.radioButton");
            this.radioButton = radio;
            ImageView threeDots = addressSelectorItemBinding.threeDots;
            Intrinsics.checkNotNullExpressionValue(threeDots, "binding.threeDots");
            this.menuButton = threeDots;
            View dividerView = addressSelectorItemBinding.divider;
            Intrinsics.checkNotNullExpressionValue(dividerView, "binding.divider");
            this.divider = dividerView;
            // MapView needs its onCreate lifecycle call before getMapAsync; null means no saved
            // state is restored.
            this.mapView.onCreate(null);
            this.mapView.getMapAsync(this);
        }
    }

    public AddressSelectorAdapter(AppCompatActivity context, boolean selectable, CustomerV2 customer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(customer, "customer");
        this.context = context;
        this.selectable = selectable;
        this.customer = customer;
        // Starts from the customer's own list; setAddresses can swap it later.
        this.addresses = customer.getAddresses();
        this.viewModelHolder = LazyKt.lazy(ViewModelInitializer.INSTANCE);
    }

    private final DeliveryAddressStore getViewModel() {
        return (DeliveryAddressStore) this.viewModelHolder.getValue();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder addressViewHolder, int i) {
        Intrinsics.checkNotNullParameter(addressViewHolder, "holder");
        addressViewHolder.bind(i);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        AddressSelectorItemBinding inflate = AddressSelectorItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "AddressSelectorItemBindi…t),parent,false\n        )");
        this.binding = inflate;
        if (inflate != null) {
            return new AddressViewHolder(inflate);
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setAddresses(List<Order.OrderAddress> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.addresses = list;
    }
}
