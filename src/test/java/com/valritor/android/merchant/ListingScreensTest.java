/*
 * Robolectric tests navigate from a plain screen to the customers and enquiries routes, then check
 * the first entry of the list that MerchantListingActivity shows. Before each test, native mode is
 * turned on and a shop is seeded for OWNER. After each test, native mode, the current store and
 * StoreRepo's cache are cleared, the store node is removed and the owner signs out. The listed
 * helper turns a route into the started listing screen and waits for views with the given id.
 */
package com.valritor.android.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.orders.OrderScreensTest;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The customers and enquiries of the store, listed by their routes. */
@RunWith(AppTestRunner.class)
public class ListingScreensTest {
    private static final String OWNER = "owner-listing";
    private Activity from;

    @Before
    public void seed() throws InterruptedException {
        // Native mode is turned on before seeding, and it is turned off again in the teardown.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seedShop(OWNER);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        // StoreRepo keeps its own cached store, which is cleared separately from StoreRepository.
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** The texts of the views with this id once the route's list shows one. */
    private List<View> listed(ActionType route, int id) throws InterruptedException {
        RouteNavigator.INSTANCE.navigate(from, route, Collections.emptyMap());
        // navigate only records the intent on the starting activity; the listing screen is built
        // from that recorded intent.
        MerchantListingActivity list = Robolectric.buildActivity(MerchantListingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        // The list loads asynchronously, so this waits until at least one view with the id is on
        // screen.
        Suspended.waitFor(() -> !OrderScreensTest.all(root, id).isEmpty());
        return OrderScreensTest.all(root, id);
    }

    // The customers route lists the store's customers.
    @Test
    public void customersRouteListsTheCustomers() throws Exception {
        // The first customer listed in the seeded shop has the name "Asha".
        assertEquals("Asha", ((TextView) listed(ActionType.CUSTOMERS, R.id.staffName).get(0)).getText().toString());
    }

    // The enquiries route lists the customers' enquiries; a store without premium sees only
    // the start of the customer's number.
    @Test
    public void enquiriesRouteListsTheEnquiries() throws Exception {
        // Only "980" shows; the rest of the number is masked as XXXX-XXXX.
        assertEquals("980XXXX-XXXX", ((TextView) listed(ActionType.ENQUIRIES, R.id.categoryHeader).get(0)).getText().toString());
    }
}
