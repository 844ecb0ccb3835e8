/*
 * Checks the messaging service. A data message becomes a notification plus a group summary, and
 * its content intent opens the React Native shell with the route and the order id as extras. The
 * notification's first action, handed to TokenBroadcastReceiver, clears both. A message for
 * another store, an enquiry while enquiry notifications are off, and any message after sign-out
 * each post nothing. receive() builds a RemoteMessage from key/value pairs and polls, because
 * posting happens off the main thread. A last test opens the notifications route and checks that
 * its list follows the store's Firestore notifications, including one added while the list is
 * open.
 */
package com.valritor.android.common.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.messaging.RemoteMessage;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.Screen;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.orders.OrderScreensTest;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.PreferenceKeys;
import com.valritor.android.react_native.RNModuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push messages become grouped notifications, and Dismiss clears them. */
@RunWith(AppTestRunner.class)
public class FireBaseMsgServiceTest {
    private FireBaseMsgService service;
    private ShadowNotificationManager notifications;

    @Before
    public void signIn() {
        FirebaseAuth.getInstance().signInWithCustomToken("owner-1");
        // The signed-in store's id is stored in global preferences; the second test shows that a
        // message carrying a different storeId shows nothing.
        new GlobalPreferenceStore(RuntimeEnvironment.getApplication()).putString(PreferenceKeys.instance.getStoreId(), "owner-1");
        service = Robolectric.setupService(FireBaseMsgService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void signOut() {
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private void receive(String... keyValues) throws InterruptedException {
        Bundle data = new Bundle();
        // Arguments must come in key/value pairs; an odd count makes keyValues[i + 1] throw.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
        // The notifications are posted from a background coroutine.
        for (int i = 0; i < 40 && notifications.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void orderMessageShowsNotificationThatOpensOrdersAndDismissClearsIt() throws InterruptedException {
        new GlobalPreferenceStore(service).putBoolean(PreferenceKeys.instance.getLongNotificationEnabled(), true);
        receive("title", "New order", "body", "Order #12 from Asha", "target", "ORDERS", "orderId", "o12");

        // Two notifications: the order itself and its group summary.
        assertEquals(2, notifications.size());
        Notification order = null;
        for (Notification n : notifications.getAllNotifications()) {
            // The order notification is the one without the group-summary flag; if there were
            // several, the last one found would be kept.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) order = n;
        }
        assertEquals("New order", order.extras.getString(Notification.EXTRA_TITLE));
        // The intent saved in the notification's PendingIntent is what a tap would launch.
        Intent opened = shadowOf(order.contentIntent).getSavedIntent();
        assertEquals(RNModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ORDERS", opened.getStringExtra(ActivityLauncher.DataExtraKey.ROUTE.toString()));
        assertEquals("o12", opened.getStringExtra("orderId"));

        ShadowPendingIntent dismiss = shadowOf(order.actions[0].actionIntent);
        // The receiver is called directly with the action's saved intent, which is what pressing
        // Dismiss would deliver.
        new TokenBroadcastReceiver().onReceive(service, dismiss.getSavedIntent());
        assertEquals(0, notifications.size());
    }

    @Test
    public void messagesForAnotherStoreSignedOutOrMutedEnquiriesShowNothing() throws InterruptedException {
        // Its storeId differs from owner-1, so nothing is shown.
        receive("title", "New order", "body", "Order #3", "target", "ORDERS", "storeId", "other-store");
        // Enquiry notifications are switched off before the enquiry message arrives.
        new GlobalPreferenceStore(service).putBoolean(PreferenceKeys.instance.getEnquiryNotificationEnabled(), false);
        receive("title", "New enquiry", "body", "An enquiry", "target", "ENQUIRIES");
        Authenticator.signOut(service);
        receive("title", "New order", "body", "Order #4", "target", "ORDERS");
        // None of the three messages left a notification.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
    // The notifications route lists the store's notifications, and one added while the list
    // is open shows too.
    @Test
    public void notificationsRouteListsTheStoresNotifications() throws Exception {
        // The store-meta/owner-1/notifications collection, which the list is shown to read.
        CollectionReference stored = FirestoreProvider.getFirestore().collection("store-meta").document("owner-1").collection("notifications");
        stored.document("n1").set(Stored.map("title", "Your store is live", "body", "Share it", "date", 1000L));
        Activity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // Opening the NOTIFICATIONS screen starts MerchantListingActivity, whose intent the next
        // line takes.
        SearchNavigator.INSTANCE.open(from, Screen.NOTIFICATIONS, Collections.emptyMap());
        ActivityController<MerchantListingActivity> list = Robolectric.buildActivity(MerchantListingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        View screen = list.get().getWindow().getDecorView();
        try {
            Suspended.waitFor(() -> titles(screen).contains("Your store is live"));
            // Added after the list is open, so the following wait passes only if the list keeps
            // following the collection.
            stored.document("n2").set(Stored.map("title", "First order", "body", "Asha ordered", "date", 2000L));
            Suspended.waitFor(() -> titles(screen).contains("First order"));
        } finally {
            // The list is torn down before its documents are deleted, and the documents are
            // deleted even if a wait fails.
            list.pause().stop().destroy();
            stored.document("n1").delete();
            stored.document("n2").delete();
        }
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        // Collects the text of every categoryHeader view under root, which the list uses for
        // notification titles.
        for (View title : OrderScreensTest.all(root, R.id.categoryHeader)) titles.add(((TextView) title).getText().toString());
        return titles;
    }
}
