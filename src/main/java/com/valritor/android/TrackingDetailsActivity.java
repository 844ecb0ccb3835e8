/*
 * Lets a user add or edit an order's tracking details. onCreate reads the "orderId" and "mode"
 * extras, gets both view models scoped to this activity, and observes the order from
 * OrdersViewModel. Each non-null order is stored first; then setupTrackingFields builds the five
 * input helpers from its delivery info, and setupToolbar fills in the toolbar. The save button
 * checks hasRequiredFields and writes a new DeliveryInfo onto the shared Order object. It then
 * sends the order through OrderViewModel.updateOrder, logs an analytics event and closes; if the
 * check fails, it marks the missing fields instead. The helper fields stay null until the first
 * order arrives.
 */
package com.valritor.android;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.binding.TrackingDetailsBinding;
import com.valritor.android.binding.EditTextItemBinding;
import com.valritor.android.models.Order;
import com.valritor.android.uiComponents.InputFieldHelper;
import com.valritor.android.viewmodel.OrderViewModel;
import com.valritor.android.viewmodel.OrdersViewModel;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TrackingDetailsActivity extends AppCompatActivity {
    /**
     * Built from AnalyticsInitializer.INSTANCE; getAnalytics casts the getValue() result of this
     * field to AnalyticsTracker.
     */
    private final Lazy analyticsLazy = LazyKt.lazy(AnalyticsInitializer.INSTANCE);
    public TrackingDetailsBinding binding;
    /**
     * Set to this in onCreate and used as the lifecycle owner, the ViewModelStoreOwner and the
     * context handed to every input helper.
     */
    public AppCompatActivity activity;
    public Order order;
    public OrdersViewModel ordersViewModel;
    public OrderViewModel orderViewModel;
    public String orderId;
    /**
     * Only "EDIT" changes the toolbar title; it is the empty string when the intent has no "mode"
     * extra.
     */
    public String mode;
    /**
     * The five helpers are created together in setupTrackingFields and are null before the first
     * order is observed; validation and saving read all of them.
     */
    public InputFieldHelper trackingLinkHelper;
    public InputFieldHelper wayBillNoHelper;
    public InputFieldHelper serviceProviderHelper ;
    public InputFieldHelper serviceProviderWebsiteHelper;
    public InputFieldHelper etaHelper;

    /**
     * Submission needs at least one of: a tracking link, a waybill number, both a provider name
     * and a provider website, or an ETA. For example, a provider name with an empty website and
     * nothing else gives false, and the same input plus an ETA gives true.
     */
    private final boolean hasRequiredFields() {
        boolean canSubmit = false;
        if (trackingLinkHelper.hasInput() || wayBillNoHelper.hasInput()) {
            canSubmit = true;
        } else if (serviceProviderHelper.hasInput() &&  serviceProviderWebsiteHelper.hasInput()) {
            canSubmit = true;
        } else if (etaHelper.hasInput()) {
            canSubmit = true;
        }
        return canSubmit;
    }

    /**
     * The picker starts on the current date, and the chosen day is written into the ETA field as
     * day-month-year separated by dashes.
     */
    private final void openDatePicker() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(TrackingDetailsActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, as in Calendar, so they are
                        // incremented before formatting, and a day or month below 10 gets a
                        // leading zero. For example, day 5 with month index 2 gives "05-03-"
                        // followed by the year.
                        monthOfYear ++;
                        String dateOfOfferValidity = (((dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth)) + "-" +
                                ((monthOfYear < 10) ? "0" + monthOfYear : String.valueOf(monthOfYear)) + "-" + year);
                        getEtaHelper().setText(dateOfOfferValidity);
                    }
                }, year, month, day);
        // The minimum is one second before the current moment, so earlier days can't be picked
        // while today stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Reads this.order for its uid, so it must run after setOrder; the observer in onCreate calls
     * it again on every order emission.
     */
    private final void setupToolbar() {
        int i;
        TrackingDetailsBinding binding = this.binding;
        View[] viewArr = new View[1];
        Toolbar toolbar = binding.toolbarLayout;
        viewArr[0] = toolbar;
        ViewUtils.setupViews(viewArr);
        setSupportActionBar(binding.toolbarLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            String str = this.mode;
            // "EDIT" picks the edit title resource; any other value, including the empty default
            // from onCreate, picks the add title.
            if ("EDIT".equals(str)) {
                i = R.string.edit_tracking_details;
            } else {
                i = R.string.add_tracking_details;
            }
            supportActionBar2.setTitle(getString(i));
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            // The text is the orderId label, then ": ", then the order's uid.
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.orderId));
            sb.append(": ");
            Order order2 = this.order;
            sb.append(order2.getUid());
            supportActionBar3.setSubtitle(sb.toString());
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's navigation icon acts like the system back action.
        binding.toolbarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
                    public final void onClick(View view) {
                        onBackPressed();
            }
        });
    }


    /**
     * Reads this.order, so setOrder must come first. Because the observer calls this method on
     * every emission, each call replaces all five helpers and both button listeners.
     */
    private final void setupTrackingFields() {
        TrackingDetailsBinding binding = this.binding;
        Order order2 = this.order;
        Order.DeliveryInfo deliveryInfo = order2.getDeliveryInfo();
        // An order without delivery info gets a DeliveryInfo with every field at its default,
        // so the getter calls below always have an object to read from.
        if (deliveryInfo == null) {
            deliveryInfo = new Order.DeliveryInfo();
        }
        AppCompatActivity hostActivity = this.activity;
        EditTextItemBinding inputFieldBinding = binding.trackingLinkLayout;
        ConstraintLayout root = inputFieldBinding.getRoot();
        String string = getString(R.string.tracking_link);
        String trackingURL = deliveryInfo.getTrackingURL();
        // Each helper gets the host activity, the root of its included layout, a label and the
        // matching value from deliveryInfo; setup() runs before the helper is stored in its field.
        InputFieldHelper inputFieldHelper = new InputFieldHelper(hostActivity, root, string, null, trackingURL, false, null, null, null, null, false, false, null, null, null, null, null, null, null, 524264, null);
        inputFieldHelper.setup();
        this.trackingLinkHelper = inputFieldHelper;

        AppCompatActivity hostActivity2 = this.activity;
        EditTextItemBinding inputFieldBinding2 = binding.waybillNoLayout;
        ConstraintLayout root2 = inputFieldBinding2.getRoot();
        String string2 = getString(R.string.waybill_no);
        String waybillNo = deliveryInfo.getWaybillNo();
        InputFieldHelper inputFieldHelper2 = new InputFieldHelper(hostActivity2, root2, string2, null, waybillNo, false, null, null, null, null, false, false, null, null, null, null, null, null, null, 524264, null);
        inputFieldHelper2.setup();
        this.wayBillNoHelper = inputFieldHelper2;

        AppCompatActivity hostActivity3 = this.activity;
        EditTextItemBinding inputFieldBinding3 = binding.serviceProviderLayout;
        ConstraintLayout root3 = inputFieldBinding3.getRoot();
        String string3 = getString(R.string.service_provider);
        String serviceProvider = deliveryInfo.getServiceProvider();
        InputFieldHelper inputFieldHelper3 = new InputFieldHelper(hostActivity3, root3, string3, null, serviceProvider, false, null, null, null, null, false, false, null, null, null, null, null, null, null, 524264, null);
        inputFieldHelper3.setup();
        this.serviceProviderHelper = inputFieldHelper3;

        AppCompatActivity hostActivity4 = this.activity;
        EditTextItemBinding inputFieldBinding4 = binding.serviceProviderWebsiteLayout;
        ConstraintLayout root4 = inputFieldBinding4.getRoot();
        String string4 = getString(R.string.service_provider_website);
        String serviceProviderLink = deliveryInfo.getServiceProviderLink();
        InputFieldHelper inputFieldHelper4 = new InputFieldHelper(hostActivity4, root4, string4, null, serviceProviderLink, false, null, null, null, null, false, false, null, null, null, null, null, null, null, 524264, null);
        inputFieldHelper4.setup();
        this.serviceProviderWebsiteHelper = inputFieldHelper4;

        AppCompatActivity hostActivity5 = this.activity;
        EditTextItemBinding inputFieldBinding5 = binding.etaLayout;
        ConstraintLayout root5 = inputFieldBinding5.getRoot();
        String eta = deliveryInfo.getEta();
        // The ETA helper takes an empty label and passes the calendar drawable id in a slot the
        // other helpers leave null, with a different final int.
        InputFieldHelper inputFieldHelper5 = new InputFieldHelper(hostActivity5, root5, "", null, eta, false, null, null, Integer.valueOf((int) R.drawable.v2_calendar_24px), null, false, false, null, null, null, null, null, null, null, 524008, null);
        inputFieldHelper5.setup();
        // Tapping the ETA field opens a date picker instead of the keyboard
        inputFieldHelper5.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // 1 is MotionEvent.ACTION_UP, so the picker opens once per tap, on release, rather
                // than on press and move events. Returning true consumes every touch, so the field
                // never handles touches itself.
                if (motionEvent.getAction() == 1) {
                    openDatePicker();
                }
                return true;
            }
        });
        this.etaHelper = inputFieldHelper5;

        Button button = binding.buttonLayout.buttonCard.primaryButton;
        Button button2 = binding.buttonLayout.cancelButton;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Example: a waybill number alone passes, so the order is updated and the screen
                // closes; an empty form goes to the else branch.
                if (hasRequiredFields()) {
                    Order order = getOrder();
                    String trackingUrlInput = getTrackingLinkHelper().getInputText();
                    String wayBillNoInput = wayBillNoHelper.getInputText();
                    String serviceProviderInput = serviceProviderHelper.getInputText();
                    String serviceProviderWebsiteInput = serviceProviderWebsiteHelper.getInputText();
                    String etaInput = getEtaHelper().getInputText();
                    // A new DeliveryInfo replaces the old one. Parts not taken from the five
                    // inputs take their defaults, so whatever the previous object held there
                    // is not kept.
                    order.setDeliveryInfo(new Order.DeliveryInfo("", wayBillNoInput, -1, trackingUrlInput, "", serviceProviderInput, serviceProviderWebsiteInput, etaInput, new java.util.ArrayList<>()));

                    OrderViewModel orderViewModel = getOrderViewModel();

                    // The Order instance delivered by the observer is changed in place and then
                    // passed to updateOrder.
                    orderViewModel.updateOrder(getOrder());
                    AnalyticsTracker analytics = getAnalytics();
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.tracking_details;
                    // The event carries the same five inputs under fixed keys; empty fields are
                    // included as they are.
                    Map<String, String> properties = MapsKt.hashMapOf(TuplesKt.to("trackingUrl", getTrackingLinkHelper().getInputText()), TuplesKt.to("wayBillNo", getWayBillNoHelper().getInputText()),
                            TuplesKt.to("serviceProvider", getServiceProviderHelper().getInputText()), TuplesKt.to("serviceProviderWebsite",
                                    getServiceProviderWebsiteHelper().getInputText()), TuplesKt.to("eta", getEtaHelper().getInputText())
                            );
                    analytics.logEvent(analyticsEvent, properties, getHostActivity());
                    // Runs only after both the update and the logging calls have returned.
                    finish();
                } else {
                    // If only the provider is filled, the website helper is the one passed for
                    // errors. If only the website is filled, the provider helper is passed.
                    // Otherwise, for example on an empty form, all five helpers are passed,
                    // because no accepted combination is present.
                    if (getServiceProviderHelper().hasInput() && !getServiceProviderWebsiteHelper().hasInput()) {
                        InputFieldHelper serviceProviderHelper = getServiceProviderHelper();
                        List<InputFieldHelper> fields = CollectionsKt.listOf(getServiceProviderWebsiteHelper());
                        serviceProviderHelper.showRequiredErrors(fields);
                    } else if(!getServiceProviderHelper().hasInput() && getServiceProviderWebsiteHelper().hasInput()) {
                        InputFieldHelper serviceProviderHelper = getServiceProviderHelper();
                        List<InputFieldHelper> fields = CollectionsKt.listOf(getServiceProviderHelper());
                        serviceProviderHelper.showRequiredErrors(fields);
                    } else {
                        InputFieldHelper trackingLinkHelper = getTrackingLinkHelper();
                        List<InputFieldHelper> fields = CollectionsKt.mutableListOf(getTrackingLinkHelper(), getWayBillNoHelper(), getServiceProviderHelper(), getServiceProviderWebsiteHelper(), getEtaHelper());
                        trackingLinkHelper.showRequiredErrors(fields);
                    }

                    TrackingDetailsActivity trackingDetailsActivity = TrackingDetailsActivity.this;
                    // The message appears after whichever set of field errors was shown.
                    ViewUtils.showMessage(trackingDetailsActivity, "Fill the required fields");
                }
            }
        });
        // Cancel closes the screen without touching the order.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }

    private final AnalyticsTracker getAnalytics() {
        return (AnalyticsTracker) this.analyticsLazy.getValue();
    }

    public final AppCompatActivity getHostActivity() {
        AppCompatActivity hostActivity = this.activity;
        return hostActivity;
    }



    public final InputFieldHelper getEtaHelper() {
        InputFieldHelper inputFieldHelper = this.etaHelper;
        return inputFieldHelper;
    }

    public final Order getOrder() {
        Order order2 = this.order;
        return order2;
    }

    public final OrderViewModel getOrderViewModel() {
        OrderViewModel orderViewModel2 = this.orderViewModel;
        return orderViewModel2;
    }

    public final InputFieldHelper getServiceProviderHelper() {
        InputFieldHelper inputFieldHelper = this.serviceProviderHelper;
        return inputFieldHelper;
    }

    public final InputFieldHelper getServiceProviderWebsiteHelper() {
        InputFieldHelper inputFieldHelper = this.serviceProviderWebsiteHelper;
        return inputFieldHelper;
    }

    public final InputFieldHelper getTrackingLinkHelper() {
        InputFieldHelper inputFieldHelper = this.trackingLinkHelper;
        return inputFieldHelper;
    }

    public final InputFieldHelper getWayBillNoHelper() {
        InputFieldHelper inputFieldHelper = this.wayBillNoHelper;
        return inputFieldHelper;
    }

    public final void setOrder(Order order2) {
        this.order = order2;
    }

    /**
     * Ordering matters: the binding is inflated and this.activity assigned before anything below
     * uses them as the content view, ViewModel owner and lifecycle owner.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TrackingDetailsBinding inflate = TrackingDetailsBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        this.activity = this;
        setContentView(inflate.getRoot());

        // A missing extra becomes "", so getOrder always receives a non-null id.
        String stringExtra = getIntent().getStringExtra("orderId");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.orderId = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("mode");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.mode = stringExtra2;

        AppCompatActivity hostActivity = this.activity;
        // Both providers are keyed to this activity, so each view model keeps its instance across
        // configuration changes.
        ViewModel ordersModel = new ViewModelProvider(hostActivity).get(OrdersViewModel.class);
        this.ordersViewModel = (OrdersViewModel) ordersModel;

        AppCompatActivity hostActivity2 = this.activity;
        ViewModel orderModel = new ViewModelProvider(hostActivity2).get(OrderViewModel.class);
        OrderViewModel orderViewModel2 = (OrderViewModel) orderModel;
        this.orderViewModel = orderViewModel2;
        OrdersViewModel ordersViewModel2 = this.ordersViewModel;
        String str = this.orderId;
        LiveData<Order> data = ordersViewModel2.getOrder(str);
        AppCompatActivity hostActivity3 = this.activity;
        // Null emissions are ignored, which leaves the fields and toolbar unset until an order
        // arrives. setOrder runs before both setup methods because they read this.order.
        data.observe(hostActivity3, new Observer<Order>() {
            @Override
            public final void onChanged(Order order) {
                if (order != null) {
                    setOrder(order);
                    setupTrackingFields();
                    setupToolbar();
                }
            }
        });
    }
}
