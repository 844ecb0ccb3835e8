/*
 * Checks that a new catalog reaches the database, the Catalogs tab and the app's held store, and
 * that the CATALOGS route's add button creates a named catalog. Each test seeds a signed-in owner,
 * writes a Shirts catalog at key 0 and loads the store through StoreRepo before acting. Both tests
 * read their rows through MerchantPresenter, so a catalog only counts as listed when the presenter
 * loads it. The @After method undoes the singleton and database state that the tests share.
 */
package com.valritor.android.store;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.merchant.toolbar.MerchantPresenter;
import com.valritor.android.models.Catalog;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store2.StoreApi;
import com.valritor.android.theme.ThemePagesTest;
import com.valritor.android.viewmodel.CatalogsViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A new collection from the Catalogs tab and from the list of route CATALOGS. */
@RunWith(AppTestRunner.class)
public class NewCatalogTest {
    /**
     * Every database path in this class sits under store/<OWNER>, so deleting that one node after
     * a test removes all the data it wrote.
     */
    private static final String OWNER = "owner-new-catalog";

    @After
    public void signOut() {
        // StoreRepository is a process-wide singleton, so native mode and the held store are reset
        // here; otherwise a later test would start with this test's store and mode.
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the tab's rows the way the screen does, through MerchantPresenter.loadComponents on
     * the given activity, and keeps only the catalog names in the presenter's order, so the
     * assertions check order as well as content.
     */
    private static List<String> tabRows(AppCompatActivity tab) {
        List<String> names = new ArrayList<>();
        for (MerchantData row : new MerchantPresenter(tab).loadComponents()) names.add(row.getCatalog().getName());
        return names;
    }

    /** The catalogs of the store the app holds, which the shell's store JSON and the search read. */
    private static List<String> heldCatalogs() {
        // Reads the in-memory store from StoreRepository rather than the database, so it shows
        // whether createCatalog also updated the held copy.
        List<String> names = new ArrayList<>();
        for (Catalog catalog : StoreRepository.getInstance().getCatalogs()) names.add(catalog.getName());
        return names;
    }

    // The new collection is written at catalogs/<its id>, listed by the tab, and read back
    // with the store.
    @Test
    @SuppressWarnings("unchecked")
    public void newCatalogIsListedAndReadBack() throws Exception {
        SignedInOwner.seed(OWNER, null);
        StoreRepository.getInstance().setNativeModeEnabled(true);
        // Shirts is stored at key 0 with id 1 before the first load, so the loaded store starts
        // with that single catalog.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/0").setValue(map("id", 1, "name", "Shirts"));
        // Suspended.await blocks until the suspend call completes, so the store is loaded before
        // the activity is built.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        // The shell fetches the latest store too (StoreBridgeModule.getStoreRawJsonLatest).
        Suspended.await((scope, c) -> StoreApi.Companion.getInstance().fetchStore(OWNER, c));

        AppCompatActivity tab = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        CatalogsViewModel viewModel = new ViewModelProvider(tab).get(CatalogsViewModel.class);
        // The returned catalog's id decides where it was written, so the read below uses getId()
        // rather than a fixed key.
        Catalog bags = Suspended.await((scope, c) -> viewModel.createCatalog(tab, "Bags", ActionType.CATALOGS, c));

        // Reading at catalogs/<id> rather than at an index checks that the new catalog is keyed by
        // its id.
        Map<String, Object> stored = (Map<String, Object>) Stored.databaseValue("store/" + OWNER + "/catalogs/" + bags.getId());
        assertEquals("Bags", stored.get("name"));
        assertEquals(Arrays.asList("Shirts", "Bags"), tabRows(tab));
        assertEquals(Arrays.asList("Shirts", "Bags"), heldCatalogs());

        // Clearing the held store and reloading from the database checks that Bags was persisted,
        // not only added to the in-memory copy.
        StoreRepository.getInstance().setStore(null);
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        assertEquals(Arrays.asList("Shirts", "Bags"), tabRows(tab));
    }
    // In the list that route CATALOGS opens, "+" asks for the name, makes that collection
    // and opens its page.
    @Test
    public void catalogsRouteAddsANamedCollection() throws Exception {
        SignedInOwner.seed(OWNER, null);
        StoreRepository.getInstance().setNativeModeEnabled(true);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/0").setValue(map("id", 1, "name", "Shirts"));
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        AppCompatActivity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // Robolectric records the started intent without launching it, so the listing activity is
        // built by hand from getNextStartedActivity below.
        RouteNavigator.INSTANCE.navigate(from, ActionType.CATALOGS, Collections.emptyMap());
        MerchantListingActivity list = Robolectric.buildActivity(MerchantListingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs the work the listing posted to the main thread so its rows and add button are ready
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewById(R.id.catalogAdd).performClick();
        ThemePagesTest.enter(list, "Bags");
        // After the name is entered, the listing starts FeedActivity for the new catalog's page.
        assertEquals(FeedActivity.class.getName(), SignedInOwner.nextStarted(list).getComponent().getClassName());
        // Rows are loaded through the listing activity itself, so Bags must be listed after Shirts
        // here too.
        assertEquals(Arrays.asList("Shirts", "Bags"), tabRows(list));
    }
}
