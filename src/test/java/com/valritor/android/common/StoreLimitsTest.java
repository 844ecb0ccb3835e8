/*
 * Checks StoreLimits: how the product limit comes from the store's paid flag, its package type,
 * its own override or Remote Config, and what the check methods do once a limit is passed. load()
 * writes store m1 to the Realtime Database and reads it back through StoreRepo, so PremiumManager
 * and StoreLimits see that meta. Each test signs in as m1 and switches native mode on. Teardown
 * clears the fetched Remote Config values and activates them so later tests see the defaults, then
 * removes the store, clears the cached store and signs out. Past a limit, an unpaid store is sent
 * to the plan comparison screen, while a paid store only gets a dialog.
 */
package com.valritor.android.common;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.Suspended;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The plan limits on collections and products, from the signed-in store's plan and Remote Config. */
@RunWith(AppTestRunner.class)
public class StoreLimitsTest {
    /**
     * Host screen for the check methods, which start activities or show dialogs on it.
     */
    public static class PlainScreen extends AppCompatActivity {
    }

    /**
     * A shared instance, so it reads the store that the last load() put into StoreRepo.
     */
    private final StoreLimits limits = StoreLimits.getInstance();
    private AppCompatActivity screen;

    /** The server holds the store m1 with this meta and one collection of `products` products; the app loads it. */
    private Store load(Map<String, Object> meta, int products) throws InterruptedException {
        Map<String, Object> items = new HashMap<>();
        // Items are keyed "1" to "n", so with 0 products the loop doesn't run and the collection
        // is empty.
        for (int i = 1; i <= products; i++) items.put(String.valueOf(i), map("id", i, "name", "p" + i));
        Map<String, Object> catalog = map("id", 1, "name", "Shirts", "items", items);
        // setValue replaces the whole of store/m1, so each load() in a test overwrites the meta
        // from the previous one.
        FirebaseDatabase.getInstance().getReference("store/m1").setValue(map("meta", meta, "catalogs", map("1", catalog)));
        // getLatest reads the signed-in account's store path, /store/m1 here, and Suspended.await
        // returns the parsed Store.
        return Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @Before
    public void signIn() {
        // Signing out first means no account from an earlier test is still signed in.
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        // Not awaited: the next lines rely on the sign-in taking effect at once, as
        // AuthenticatorTest also checks.
        FirebaseAuth.getInstance().signInWithCustomToken("m1");
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        // Empty fetched values, once activated, undo the limits that the unpaid test fetches.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.emptyMap());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        FirebaseDatabase.getInstance().getReference("store/m1").removeValue();
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(screen);
    }

    @Test
    public void unpaidStoreHasTheRemoteConfigLimitsAndPastThemIsSentToComparePlans() throws Exception {
        // The server lists a vip package, but the store has not paid for it.
        Store store = load(map("id", "m1", "isP", false, "packageType", "vip"), 3);
        // isP false makes the store unpaid even though it names the vip package.
        assertFalse(PremiumManager.getInstance().isPremium());
        assertFalse(limits.hasPaidPlan());
        // Before any fetched config, an unpaid store's product limit is 20.
        assertEquals(20, limits.productLimit());

        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("productLimits2792", "{\"catalogLimit\":1,\"productLimit\":3}"));
        // fetchConfig answers true here, and from then on productLimit reads 3 from the fetched
        // JSON.
        assertTrue(Suspended.<Boolean>await((scope, c) -> FirebaseManager.getInstance().fetchConfig(false, c)));
        assertEquals(3, limits.productLimit());
        // A new, empty collection has 0 products, and 0 + 1 = 1 is within 3, so the check passes
        // and no screen is started.
        assertTrue(limits.checkProductLimit(screen, store, new Catalog(), 1));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The store's collection already has 3 products, and 3 + 1 = 4 is past the limit of 3, so
        // the check fails and opens the plan comparison screen.
        assertFalse(limits.checkProductLimit(screen, store, store.getCatalogs().get(0), 1));
        assertEquals(com.valritor.android.subscriptions.SubscriptionTableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The store already has 1 collection and the catalog limit is 1, so adding another
        // collection is refused the same way.
        assertFalse(limits.checkCatalogLimit(screen, store));
        assertEquals(com.valritor.android.subscriptions.SubscriptionTableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidStoreLimitIsItsOwnOrItsPackagesAndPastItTheMerchantIsOnlyTold() throws Exception {
        // A paid store on the pro package gets 250.
        load(map("id", "m1", "isP", true, "packageType", "pro"), 0);
        assertTrue(PremiumManager.getInstance().isPremium());
        assertTrue(limits.hasPaidPlan());
        assertEquals(250, limits.productLimit());

        // Paid without a package name: the basic package.
        load(map("id", "m1", "isP", true), 0);
        assertTrue(PremiumManager.getInstance().isPremium());
        assertEquals(50, limits.productLimit());

        // The store's own catalogProductsLimit of 2 overrides what vip would allow. With 2
        // products, adding 1 gives 3, which is past 2, so the check fails.
        Store store = load(map("id", "m1", "isP", true, "packageType", "vip", "catalogProductsLimit", 2), 2);
        assertEquals(2, limits.productLimit());
        assertFalse(limits.checkProductLimit(screen, store, store.getCatalogs().get(0), 1));
        // A paid store is not sent to the plan comparison screen; the merchant sees a dialog
        // instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
