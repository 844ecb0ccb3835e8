/*
 * Screen for choosing an order's delivery address. onCreate gets an OrderViewModel and then
 * observes the order named by the "orderId" intent extra. Each non-null order is stored first, and
 * then the toolbar, the Select button and the add-address setup run, because all three read that
 * order. The customer for the order is then observed to fill the address list, while a lazily
 * created DeliveryAddressStore holds the picked address until Select writes it into the order,
 * saves it, resets the store and closes the screen. The static get, set and init helpers let the
 * observer and listener classes reach private state.
 */
package com.valritor.android;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.viewmodel.OrderViewModel;
import com.valritor.android.viewmodel.OrdersViewModel;
import com.valritor.android.common.Screen;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.customer.CustomerViewModel;
import com.valritor.android.binding.AddressSelectorBinding;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.models.Order;
import com.valritor.android.search.SearchNavigator;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressSelectorActivity extends AppCompatActivity {
    private AddressSelectorBinding binding;
    /**
     * Set to this in onCreate; it serves as view model scope, lifecycle owner and navigation
     * context.
     */
    private AppCompatActivity activity;
    /**
     * The store is created through AddressSelectorActivityAddressFactory the first time getValue
     * is called, and later calls return that same store.
     */
    private final Lazy addressManagerLazy = LazyKt.lazy(AddressSelectorActivityAddressFactory.INSTANCE);
    private final RecyclerView.RecyclerListener recyclerListener = AddressSelectorActivityRecyclerListener.INSTANCE;
    private OrderViewModel orderViewModel;
    /**
     * Stays null until the first non-null order arrives, and the three setup methods dereference
     * it without checks.
     */
    private Order order;
    /**
     * Stays null until the customer observer fires. The add-address button hands over whatever
     * value this holds at click time.
     */
    private CustomerV2 customer;
    private String orderId;

    public static final DeliveryAddressStore getAddressManager(AddressSelectorActivity activity) {
        return activity.lazyAddressManager();
    }

    public static final AppCompatActivity getActivity(AddressSelectorActivity activity) {
        return activity.activity;
    }

    public static final CustomerV2 getCustomer(AddressSelectorActivity activity) {
        return activity.customer;
    }

    public static final Order getOrder(AddressSelectorActivity activity) {
        return activity.order;
    }

    public static final OrderViewModel getOrderViewModel(AddressSelectorActivity activity) {
        return activity.orderViewModel;
    }

    public static final RecyclerView.RecyclerListener getRecyclerListener(AddressSelectorActivity activity) {
        return activity.recyclerListener;
    }

    public static final void initAddAddress(AddressSelectorActivity activity) {
        activity.setupAddAddress();
    }

    public static final void initSaveButton(AddressSelectorActivity activity) {
        activity.setupSaveButton();
    }

    public static final void initToolbar(AddressSelectorActivity activity) {
        activity.setupToolbar();
    }

    private final DeliveryAddressStore lazyAddressManager() {
        return (DeliveryAddressStore) this.addressManagerLazy.getValue();
    }

    public static final void setCustomer(AddressSelectorActivity activity, CustomerV2 customer) {
        activity.customer = customer;
    }

    public static final void setOrder(AddressSelectorActivity activity, Order order) {
        activity.order = order;
    }

    private final void observeOrder() {
        // A missing extra becomes an empty id, so getOrderLiveData always receives a non-null
        // string.
        String stringExtra = getIntent().getStringExtra("orderId");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.orderId = stringExtra;
        ViewModel viewModel = new ViewModelProvider(this.activity).get(OrdersViewModel.class);
        OrdersViewModel ordersViewModel = (OrdersViewModel) viewModel;
        LiveData orderLiveData = ordersViewModel.getOrderLiveData(this.orderId);
        // Every non-null emission stores the order and then runs the toolbar and Select button
        // setups again; the add-address setup runs only for the first non-null order.
        orderLiveData.observe(this.activity, new Observer<Order>() {
            @Override
            public final void onChanged(Order order) {
                // Null emissions are ignored, which leaves the previous order and UI in place.
                if (order != null) {
                    boolean firstOrder = AddressSelectorActivity.getOrder(AddressSelectorActivity.this) == null;
                    AddressSelectorActivity.setOrder(AddressSelectorActivity.this, order);
                    AddressSelectorActivity.initToolbar(AddressSelectorActivity.this);
                    AddressSelectorActivity.initSaveButton(AddressSelectorActivity.this);
                    if (firstOrder) {
                        AddressSelectorActivity.initAddAddress(AddressSelectorActivity.this);
                    }
                }
            }
        });
    }

    private final void setupAddAddress() {
        ViewModel viewModel = new ViewModelProvider(this.activity).get(CustomerViewModel.class);
        CustomerViewModel customerViewModel = (CustomerViewModel) viewModel;
        AddressSelectorBinding addressSelectorBinding = this.binding;
        Order order = this.order;
        // The customer is looked up by the order's user id, name and phone number, so this must
        // run after the order is set.
        LiveData<CustomerV2> customerLiveData = customerViewModel.fetchOrCreateCustomerV2(order.getUserId(), order.getCustomerName(), order.getPhoneNumber());
        customerLiveData.observe(this.activity, new AddressSelectorActivityCustomerObserver<>(addressSelectorBinding, this, customerViewModel));
        addressSelectorBinding.btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If the customer has not loaded yet, the store receives null here.
                AddressSelectorActivity.getAddressManager(AddressSelectorActivity.this).setCustomer(AddressSelectorActivity.getCustomer(AddressSelectorActivity.this));
                // Kotlin default-argument bridge: mask 28 leaves the last three arguments at their defaults
                SearchNavigator.navigate$default(SearchNavigator.INSTANCE, AddressSelectorActivity.getActivity(AddressSelectorActivity.this), Screen.ADD_ADDRESS, null, null, null, 28, null);
            }
        });
    }

    private final void setupSaveButton() {
        AddressSelectorBinding addressSelectorBinding = this.binding;
        // Only the primary button of the shared button card is used, so the cancel button is
        // hidden.
        AppCompatButton appCompatButton = addressSelectorBinding.buttonCard.cancelButton;
        ViewUtils.hide(appCompatButton);
        Button button = addressSelectorBinding.buttonCard.buttonCard.primaryButton;
        button.setText("Select");
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, R.color.secondaryGreen)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The order is read at click time, so the version saved is the latest one that
                // observeOrder stored.
                Order order = AddressSelectorActivity.getOrder(AddressSelectorActivity.this);
                // The store's current address is copied into the order before updateOrder saves
                // it.
                order.setAddress(AddressSelectorActivity.getAddressManager(AddressSelectorActivity.this).getAddress());
                AddressSelectorActivity.getOrderViewModel(AddressSelectorActivity.this).updateOrder(order);
                // The store is reset only after its address has been copied and the update issued.
                // Reversing these steps would save the cleared state.
                AddressSelectorActivity.getAddressManager(AddressSelectorActivity.this).reset();
                AddressSelectorActivity.this.finish();
            }
        });
    }

    private final void setupToolbar() {
        Order order = this.order;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtils.show(toolbar);
        setSupportActionBar(toolbar);
        // Each bar call reads getSupportActionBar again and is skipped when it returns null, so a
        // missing bar leaves the toolbar visible with none of these settings.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(String.valueOf(getString(R.string.delivery_address)));
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            // The text is the orderId string resource, a colon and a space, then the uid. For
            // example, a label "X" and uid "42" give "X: 42".
            supportActionBar3.setSubtitle(getString(R.string.orderId) + ": " + order.getUid());
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The navigation icon behaves like the system back action.
                AddressSelectorActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddressSelectorBinding inflate = AddressSelectorBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // activity has to be assigned before observeOrder runs, because observeOrder uses it as
        // the provider scope and lifecycle owner.
        this.activity = this;
        ViewModel viewModel = new ViewModelProvider(this.activity).get(OrderViewModel.class);
        this.orderViewModel = (OrderViewModel) viewModel;
        observeOrder();
    }
}
