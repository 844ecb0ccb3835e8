/*
 * Robolectric tests for the tracking details screen of order o1. Setup signs in, writes the order
 * with OrderAddressTest.seedOrder, routes to the screen and waits until it has loaded. Each test
 * types into the screen's fields, saves, and checks what was written under deliveryInfo in
 * Firestore.
 */
package com.valritor.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.Suspended;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.TrackingDetailsActivity;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.search.SearchNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** An order's shipment tracking details, added from the order screen. */
@RunWith(AppTestRunner.class)
public class TrackingDetailsTest {
    /**
     * The screen opened in setup; every helper and test acts on it.
     */
    private TrackingDetailsActivity screen;

    @Before
    public void openForOrder() throws InterruptedException {
        SignedInOwner.seed("owner-a", null);
        // Native mode keeps App's resume hook from sending the screens to the React Native shell.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        // The seeded order has no deliveryInfo field, which the refusal test relies on when it
        // expects null.
        OrderAddressTest.seedOrder();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The route is given only the order id; the screen must load the order itself.
        SearchNavigator.INSTANCE.open(from, Screen.EditTrackingDetails, Collections.singletonMap("orderId", "o1"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Robolectric does not launch the intent, so its target is checked and the screen is built
        // from it.
        assertEquals(TrackingDetailsActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(TrackingDetailsActivity.class, intent).setup().get();
        // The waybill helper is set only once the screen has loaded, so typing before then could
        // be lost.
        Suspended.waitFor(() -> screen.getWayBillNoHelper() != null);
    }

    @After
    public void signOut() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Each field is an included layout; the text goes into its inner EditText.
     */
    private void type(int layout, String text) {
        ((EditText) screen.findViewById(layout).findViewById(R.id.editText)).setText(text);
    }

    /**
     * Draining the main looper runs the work the click posts, so the finishing checks see its
     * outcome.
     */
    private void save() {
        screen.findViewById(R.id.buttonLayout).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A waybill number alone is enough; it is saved as the order's delivery info.
    @Test
    public void waybillNumberIsSavedToTheOrder() throws Exception {
        type(R.id.waybillNoLayout, "WB-77");
        save();
        // The screen finishes at once; the write reaches Firestore later, hence the wait.
        assertTrue(screen.isFinishing());
        // The dotted path reads waybillNo inside the order's deliveryInfo map.
        Suspended.waitFor(() -> "WB-77".equals(OrderAddressTest.doc("orders", "o1").get("deliveryInfo.waybillNo")));
    }

    // A service provider needs its website: the provider alone is refused, with the website it is saved.
    @Test
    public void serviceProviderNeedsItsWebsite() throws Exception {
        type(R.id.serviceProviderLayout, "BlueDart");
        save();
        assertFalse(screen.isFinishing());
        // The refused save wrote nothing, so the order still has no deliveryInfo.
        assertNull(OrderAddressTest.doc("orders", "o1").get("deliveryInfo"));
        // The same screen is saved again, now with the website added.
        type(R.id.serviceProviderWebsiteLayout, "bluedart.com");
        save();
        assertTrue(screen.isFinishing());
        Suspended.waitFor(() -> "bluedart.com".equals(
                OrderAddressTest.doc("orders", "o1").get("deliveryInfo.serviceProviderLink")));
    }
}
