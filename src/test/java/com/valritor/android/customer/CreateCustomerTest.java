/*
 * Checks the customer form opened through the CREATE_CUSTOMER route. A valid ten-digit phone
 * number is registered, then saved as a Firestore customer with its address and the wholesale
 * price switch. A short number is refused with a field error and nothing is stored. Setup starts
 * the local backend, switches native mode on, seeds the owner without a phone and turns on
 * wholesale in the store meta before fetching the store, so the form shows the wholesale switch.
 * Teardown stops the backend and undoes the rest.
 */
package com.valritor.android.customer;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.FunctionsServer;

/** A customer's form, as the customers screen's "Add customer" opens it. */
@RunWith(AppTestRunner.class)
public class CreateCustomerTest {
    private static final String OWNER = "owner-customer-form";
    private FunctionsServer backend;

    @Before
    public void signIn() throws Exception {
        backend = FunctionsServer.start();
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        // With wholesale enabled in the store meta, the form shows the B2B pricing switch; it is
        // written before the store is fetched.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/isWholeSaleEnabled").setValue(true);
        // Teardown clears this fetched store with setStore(null).
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
    }

    @After
    public void signOut() {
        backend.stop();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private static CreateCustomerActivity openForm() {
        AppCompatActivity customers = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        RouteNavigator.INSTANCE.navigate(customers, ActionType.CREATE_CUSTOMER, Collections.emptyMap());
        Intent intent = shadowOf(customers).getNextStartedActivity();
        // Checks that the route really opens the customer form before building it.
        assertEquals(CreateCustomerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateCustomerActivity.class, intent).setup().get();
    }

    private static void fill(CreateCustomerActivity form, String phone) {
        ((EditText) form.findViewById(R.id.meta_no_nameStaff_input__createCustomer)).setText("Ravi");
        ((EditText) form.findViewById(R.id.meta_no_phoneNumberStaff_input__createCustomer)).setText(phone);
        ((EditText) form.findViewById(R.id.customerAddressInput)).setText("12 Market Road");
        ((EditText) form.findViewById(R.id.customerPinInput)).setText("560001");
        ((EditText) form.findViewById(R.id.customerCityInput)).setText("Bengaluru");
        ((EditText) form.findViewById(R.id.customerStateInput)).setText("Karnataka");
        // The save button is an included layout, and the view that takes the click is its
        // primaryButton.
        form.findViewById(R.id.saveCustomerButton).findViewById(R.id.primaryButton).performClick();
    }

    private static List<DocumentSnapshot> customersWithPhone(String phone) {
        // getResult is read without waiting, so this relies on the query task already being
        // complete when get() returns.
        return FirestoreProvider.getFirestore().collection("customers").whereEqualTo("phone", phone).get()
                .getResult().getDocuments();
    }

    // A new customer is registered for the phone number and saved with the address and,
    // in a store with wholesale prices, those prices switched on.
    @Test
    @SuppressWarnings("unchecked")
    public void newCustomerIsSavedWithAddressAndWholesalePrices() throws Exception {
        CreateCustomerActivity form = openForm();
        Switch wholesale = form.findViewById(R.id.show_b2b_pricing_switch);
        assertTrue(wholesale.isShown());
        wholesale.setChecked(true);
        fill(form, "9800000004");
        // The form waits three seconds after the registration before it saves.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(3000);
        Suspended.waitFor(form::isFinishing);

        Map<String, Object> customer = customersWithPhone("9800000004").get(0).getData();
        assertEquals("Ravi", customer.get("name"));
        assertEquals(OWNER, customer.get("storeId"));
        // The stored flag follows the switch checked above.
        assertEquals(true, customer.get("showB2BPricing"));
        assertEquals("Bengaluru", ((List<Map<String, Object>>) customer.get("addresses")).get(0).get("city"));
    }

    // A phone number that is not ten digits long is refused, and nothing is registered.
    @Test
    public void shortPhoneNumberIsRefused() throws Exception {
        CreateCustomerActivity form = openForm();
        fill(form, "98000");
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = form.findViewById(R.id.meta_no_phoneNumberStaff_input__createCustomer);
        // getError is a CharSequence, and String.valueOf turns a missing error into "null", which
        // would fail this comparison.
        assertEquals(form.getString(R.string.enter_10_digit_phone_number), String.valueOf(phone.getError()));
        assertFalse(form.isFinishing());
        // No customer document exists for the refused number.
        assertTrue(customersWithPhone("98000").isEmpty());
    }
}
