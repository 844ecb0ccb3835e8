/*
 * One Robolectric test turns on referrals for a stored customer and checks that the code returned
 * by the local functions backend is set on the customer object. The test also checks that the same
 * code is stored in Firestore. It goes through LoadingActivity to the started shell activity, then
 * calls ReferralsViewModel.createReferral and polls until the completion LiveData is set.
 */
package com.valritor.android.merchant.referrals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.react_native.RNModuleActivity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FunctionsServer;

@RunWith(AppTestRunner.class)
public class ReferralsViewModelTest {

    // Enabling referrals for a customer gets a code from the backend, kept on the customer.
    @Test
    public void customerGetsAReferralCode() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        // Seeds the signed-in owner "owner-r", who owns the customer stored below.
        SignedInOwner.seed("owner-r", null);
        Map<String, Object> customer = new HashMap<>();
        customer.put("id", "customer-r");
        customer.put("storeId", "owner-r");
        customer.put("name", "Ravi Kumar");
        FirestoreProvider.getFirestore().collection("customers").document("customer-r").set(customer);
        try {
            // LoadingActivity starts the next screen, and that intent builds the shell activity
            // that owns the view model.
            Intent home = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            // A local customer object with the stored document's id; the code is expected on this
            // same object afterwards.
            CustomerV2 contact = new CustomerV2();
            contact.setId("customer-r");
            contact.setName("Ravi Kumar");
            // createReferral sets this LiveData once it is done.
            MutableLiveData<Unit> enabled = new MutableLiveData<>();
            new ViewModelProvider(shell).get(ReferralsViewModel.class).createReferral(shell, contact, enabled);
            // Polls for up to about 10 seconds, idling the main looper on each round so posted
            // results are delivered.
            for (int i = 0; i < 200 && enabled.getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String code = contact.getReferralDetails().getReferralCode();
            // The expected shape is the name's first six letters in capitals, without the space
            // ("RAVIKU"), followed by four digits.
            assertTrue(code, code.matches("RAVIKU\\d{4}"));
            // The dotted path reads referralCode inside the stored referralDetails map.
            assertEquals(code, FirestoreProvider.getFirestore().collection("customers").document("customer-r")
                    .get().getResult().getString("referralDetails.referralCode"));
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }
}
