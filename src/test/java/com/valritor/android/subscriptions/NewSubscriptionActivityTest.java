/*
 * Robolectric tests of the subscription checkout, run against a local functions backend started in
 * each test. Three of the four tests sign an owner in, start the app from LoadingActivity, and
 * reach NewSubscriptionActivity through SubscriptionViewModel.buyPlan or the premium route. They
 * then check what the checkout wrote to Firestore and the Realtime Database. nextStarted polls the
 * main looper because the backend answers on another thread, and plan seeds subscription documents
 * whose start and end are day offsets from now. Remote config is set through setFetchedValues
 * before any screen reads it, and every test signs out and stops the backend in finally.
 */
package com.valritor.android.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.ui.PlanType;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.search.RouteNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FunctionsServer;

@RunWith(AppTestRunner.class)
public class NewSubscriptionActivityTest {

    // What the activity starts next with a page address (skipping App's hand-over to the shell);
    // the backend answers on an IO thread.
    private static Intent nextStarted(Activity activity, boolean withPage) throws InterruptedException {
        // Polls up to 200 rounds of 50 ms, about ten seconds in all. If nothing matching starts,
        // it answers null, and a caller that reads from the result then throws, failing the test.
        for (int i = 0; i < 200; i++) {
            // Idling runs the main-looper tasks posted once the backend answers; without it, a
            // start queued from the IO thread would never reach the shadow.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // With withPage false, the first started intent wins. With it true, intents without a
            // data URI are skipped, since getNextStartedActivity removes each intent it returns.
            if (next != null && (!withPage || next.getData() != null)) return next;
            Thread.sleep(50);
        }
        return null;
    }

    // Buying a plan opens the payment page for an order the backend made for its amount.
    @Test
    public void checkoutOpensThePaymentPageForANewOrder() throws Exception {
        // A fresh backend for each test; finally stops it even when an assertion fails.
        FunctionsServer backend = FunctionsServer.start();
        // Set before any screen starts, so the checkout reads paymentMode chrome and its next
        // start is expected to carry the payment page's address.
        FirebaseRemoteConfig.getInstance().setFetchedValues(
                Collections.singletonMap("paymentConfig", "{\"paymentMode\":\"chrome\",\"disabledVersion\":0}"));
        // Signs owner-s in; this is the store id expected in the page path and in the order.
        SignedInOwner.seed("owner-s", null);
        try {
            // LoadingActivity hands on to the home intent, and that intent builds the React Native
            // shell, so the shell starts as after a normal launch.
            Intent home = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get(), false);
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            // 999 is the amount buyPlan is given; the order later holds 99900, one hundred times
            // it.
            new ViewModelProvider(shell).get(SubscriptionViewModel.class)
                    .buyPlan(shell, true, 999, false, false, PlanType.VIP_12_MONTHS);
            // Read from the shell with no idling or polling, so buyPlan is expected to have queued
            // the checkout already.
            Intent checkout = shadowOf(shell).getNextStartedActivity();
            NewSubscriptionActivity subscription = Robolectric.buildActivity(NewSubscriptionActivity.class, checkout).setup().get();
            // Only an intent with a data URI counts here, because the payment page is given by its
            // address.
            String page = nextStarted(subscription, true).getDataString();
            assertTrue(page, page.matches("https://pay\\.storely\\.example/owner-s/[^/]+/VIP_12_MONTHS/.*"));
            // Splitting on "/" gives "https:", "", the host, owner-s and then the order id, so
            // index 4 is the order id.
            DocumentSnapshot order = FirestoreProvider.getFirestore().collection("paymentOrders")
                    .document(page.split("/")[4]).get().getResult();
            // 999 in and 99900 stored: the order keeps the amount scaled by 100.
            assertEquals(Long.valueOf(99900), order.getLong("amount"));
            assertEquals("owner-s", order.getString("storeId"));
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }

    /**
     * Writes one subscription for storeId. startDays and endDays are offsets from now, negative
     * for the past, so -100 and 100 give a plan halfway through its 200 days.
     */
    private static void plan(String storeId, String type, long startDays, long endDays) {
        // One day in milliseconds, as a long, so 400 days (34,560,000,000 ms) does not overflow
        // int.
        long day = 86_400_000L, now = System.currentTimeMillis();
        Map<String, Object> plan = new HashMap<>();
        plan.put("storeId", storeId);
        plan.put("subscriptionType", type);
        plan.put("startTime", new Date(now + startDays * day));
        plan.put("endTime", new Date(now + endDays * day));
        // document() picks a new id on each call, so each call adds a plan rather than replacing
        // one; the write is not waited on.
        FirestoreProvider.getFirestore().collection("subscriptions").document().set(plan);
    }

    /**
     * Answers the available balance SubscriptionViewModel computes under the given paymentConfig,
     * once its LiveData holds a value.
     */
    private static Double discount(String paymentConfig) throws InterruptedException {
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("paymentConfig", paymentConfig));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // A new view model for each call, so each paymentConfig is read by an instance that has
        // not yet computed a balance.
        LiveData<Double> discount = new SubscriptionViewModel().getAvailableBalance();
        // Null means not computed yet; any number, 0.0 included, ends the wait.
        Suspended.waitFor(() -> discount.getValue() != null);
        return discount.getValue();
    }

    // The plans screen takes what is left of a running VIP plan off the Ultimate price.
    @Test
    public void plansScreenTakesTheUnusedVipPlanOffTheUltimatePrice() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        // Prices are in whole units: VIP yearly 1000, Ultimate 5000.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("paymentConfig",
                "{\"vipYearlyPrice\":1000,\"ultimatePrice\":5000,\"paymentMode\":\"chrome\",\"disabledVersion\":0}"));
        SignedInOwner.seed("owner-u", null);
        // Seeds the store's currency as INR; this config gives only the price keys without USD in
        // their names.
        FirebaseDatabase.getInstance().getReference("store/owner-u/meta/currency").setValue("INR");
        // Started 100 days ago and ends in 100, so half of the yearly plan is unused: 500 of its
        // 1000.
        plan("owner-u", "VIP_12_MONTHS", -100, 100);
        try {
            Intent home = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get(), false);
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            RouteNavigator.INSTANCE.openPremiumSubscriptions(shell, "home_page_widget", false, false, false, false, null, null);
            // The route only starts the plans screen; the screen is built from the intent the
            // route left on the shell.
            NewSubscriptionActivity plans = Robolectric.buildActivity(NewSubscriptionActivity.class,
                    shadowOf(shell).getNextStartedActivity()).setup().get();
            // The price is filled in only after the running plan and the config are read, hence
            // the wait for a positive value.
            Suspended.waitFor(() -> plans.getTotalPrice() > 0);
            // 500 is the unused half of the 1000 VIP price.
            assertEquals(500.0, plans.getTotalPrice(), 0.0);
            plans.findViewById(R.id.subscriptionCard).performClick();
            RecyclerView list = plans.findViewById(R.id.recyclerView);
            // Robolectric does not lay out the RecyclerView by itself; measuring and laying it out
            // binds its rows, so the button inside them can be found.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 10000);
            list.findViewById(R.id.primaryButtonMaterial).performClick();
            String page = nextStarted(plans, true).getDataString();
            assertTrue(page, page.contains("/ULTIMATE_12_MONTHS/"));
            // (5000 − 500) × 100 = 450000: the Ultimate price less the unused VIP part, scaled as
            // in the first test.
            assertEquals(Long.valueOf(450000), FirestoreProvider.getFirestore().collection("paymentOrders")
                    .document(page.split("/")[4]).get().getResult().getLong("amount"));
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }

    // The discount counts only running VIP plans, in the store's currency, and at most the Ultimate price.
    @Test
    public void discountCountsRunningVipPlansUpToTheUltimatePrice() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        SignedInOwner.seed("owner-v", null);
        // Half of a one-month VIP plan is left; this is the only plan that counts.
        plan("owner-v", "VIP_1_MONTH", -15, 15);
        // Ended 35 days ago, so it adds nothing.
        plan("owner-v", "VIP_12_MONTHS", -400, -35);
        // Running, but not VIP, so it adds nothing.
        plan("owner-v", "PRO_12_MONTHS", -10, 355);
        try {
            // No currency is seeded for owner-v. 5 is half of vipUSDPrice 10, vipPrice 300 plays
            // no part, and 5 is under ultimateUSDPrice 100.
            assertEquals(5.0, discount("{\"vipUSDPrice\":10,\"vipPrice\":300,\"ultimateUSDPrice\":100}"), 0.0);
            // The same half, 5, is capped at ultimateUSDPrice 4.
            assertEquals(4.0, discount("{\"vipUSDPrice\":10,\"ultimateUSDPrice\":4}"), 0.0);
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }

    // An in-app purchase, once bought, starts the plan: a subscription for its month and a premium store.
    @Test
    public void boughtInAppPlanStartsTheSubscription() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        // No paymentMode is set here, unlike in the chrome checkouts above.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("paymentConfig", "{\"disabledVersion\":2801}"));
        SignedInOwner.seed("owner-b", null);
        try {
            Intent home = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get(), false);
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            new ViewModelProvider(shell).get(SubscriptionViewModel.class)
                    .buyPlan(shell, true, 999, false, false, PlanType.VIP_1_MONTH);
            NewSubscriptionActivity checkout = Robolectric.buildActivity(NewSubscriptionActivity.class,
                    shadowOf(shell).getNextStartedActivity()).setup().get();
            // What Play would hand back for a paid purchase of the SKU the checkout asked for.
            Purchase paid = new Purchase("{\"productId\":\"vip_1_month\",\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "");
            // Called directly, as the billing client would call its listener, with an OK result
            // and a mutable list holding the one purchase.
            checkout.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    new ArrayList<>(Collections.singletonList(paid)));
            // isP turning true in the store's meta is the sign the plan started; it is written
            // asynchronously, so the test waits for it.
            Suspended.waitFor(() -> Boolean.TRUE.equals(Stored.databaseValue("store/owner-b/meta/isP")));
            // The expected end is one month from today, formatted as MM/dd/yyyy to match how eD is
            // stored.
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, 1);
            assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(end.getTime()), Stored.databaseValue("store/owner-b/meta/eD"));
            // No plan was seeded for owner-b, so the first subscription found is the one this
            // purchase started.
            DocumentSnapshot started = FirestoreProvider.getFirestore().collection("subscriptions")
                    .whereEqualTo("storeId", "owner-b").get().getResult().getDocuments().get(0);
            assertEquals("VIP_1_MONTH", started.getString("subscriptionType"));
            // After the purchase, the checkout hands back to the shell.
            assertEquals(RNModuleActivity.class.getName(), nextStarted(checkout, false).getComponent().getClassName());
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
            backend.stop();
        }
    }
}
