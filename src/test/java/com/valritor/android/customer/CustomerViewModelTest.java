/*
 * One Robolectric test checks that the customer view model finds or creates a manual-order
 * customer through the local functions backend, keyed on the phone number. The helper valueOf
 * blocks until a LiveData holds a value.
 */
package com.valritor.android.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.valritor.android.AppTestRunner;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.merchant.customer_addition.CustomerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FunctionsServer;

@RunWith(AppTestRunner.class)
public class CustomerViewModelTest {

    // The answer arrives from the backend on an IO thread, then on the main looper.
    private static <T> T valueOf(LiveData<T> data) throws InterruptedException {
        // The empty observer keeps the LiveData active; without it no value would be delivered.
        data.observeForever(value -> { });
        // Runs at most 200 rounds of about 50 ms, roughly 10 seconds; if nothing arrives in that
        // time, the result is null.
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    // The customer picked for a manual order is found, or made by the backend, for the phone number.
    @Test
    public void manualOrderCustomerIsMadeOnceForAPhoneNumber() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        // The uid "owner-c" comes back as the customer's store id, which the assertion below
        // checks.
        FirebaseAuth.getInstance().signInWithCustomToken("owner-c");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CustomerViewModel viewModel = new ViewModelProvider(activity).get(CustomerViewModel.class);
            CustomerV2 customer = valueOf(viewModel.fetchOrCreateCustomerForManualOrder("", "Asha", "9800000002"));
            assertEquals("Asha", customer.getName());
            assertEquals("owner-c", customer.getStoreId());
            // The same phone number a second time must return the customer made by the first call,
            // with the same id.
            CustomerV2 again = valueOf(viewModel.fetchOrCreateCustomerForManualOrder("", "Asha", "9800000002"));
            assertEquals(customer.getId(), again.getId());
        } finally {
            // Runs even if an assertion fails, so the session and backend do not leak into other
            // tests.
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }
}
