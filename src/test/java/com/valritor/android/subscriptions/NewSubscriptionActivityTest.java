package com.valritor.android.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.ui.PlanType;
import com.valritor.android.react_native.RNModuleActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FunctionsServer;

@RunWith(AppTestRunner.class)
public class NewSubscriptionActivityTest {

    // What the activity starts next with a page address (skipping App's hand-over to the shell,
    // J-ST-2); the backend answers on an IO thread.
    private static Intent nextStarted(Activity activity, boolean withPage) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && (!withPage || next.getData() != null)) return next;
            Thread.sleep(50);
        }
        return null;
    }

    // J-SUB-1: buying a plan opens the payment page for an order the backend made for its amount.
    @Test
    public void checkoutOpensThePaymentPageForANewOrder() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        FirebaseRemoteConfig.getInstance().setFetchedValues(
                Collections.singletonMap("paymentConfig", "{\"paymentMode\":\"chrome\",\"disabledVersion\":0}"));
        SignedInOwner.seed("owner-s", null);
        try {
            Intent home = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get(), false);
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            new ViewModelProvider(shell).get(SubscriptionViewModel.class)
                    .buyPlan(shell, true, 999, false, false, PlanType.VIP_12_MONTHS);
            Intent checkout = shadowOf(shell).getNextStartedActivity();
            NewSubscriptionActivity subscription = Robolectric.buildActivity(NewSubscriptionActivity.class, checkout).setup().get();
            String page = nextStarted(subscription, true).getDataString();
            assertTrue(page, page.matches("https://pay\\.storely\\.example/owner-s/[^/]+/VIP_12_MONTHS/.*"));
            DocumentSnapshot order = FirestoreProvider.getFirestore().collection("paymentOrders")
                    .document(page.split("/")[4]).get().getResult();
            assertEquals(Long.valueOf(99900), order.getLong("amount"));
            assertEquals("owner-s", order.getString("storeId"));
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }
}
