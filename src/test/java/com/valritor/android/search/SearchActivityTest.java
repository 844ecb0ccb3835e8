/*
 * Drives the in-app search end to end under Robolectric. A signed-in owner's store is seeded with
 * two catalogs in the Realtime Database and fetched. The search screen is reached through
 * SearchNavigator from a plain host activity, and typed text is checked against the result list
 * and the screen its row opens. The @After method resets the shared singleton state and the
 * database node, so later tests start from nothing.
 */
package com.valritor.android.search;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** The in-app search. */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {
    /**
     * Database key of the seeded owner, distinct from the other test classes' owners, so their
     * store nodes stay apart.
     */
    private static final String OWNER = "owner-search";

    @After
    public void signOut() {
        // StoreRepository is a process-wide singleton, so native mode and the current store must
        // be reset here or the next test would inherit them.
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        // Removing the whole store node also drops the catalogs the test wrote under it.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // What is typed finds the store's matching catalog, and its row opens the catalog.
    @Test
    public void typedTextFindsTheMatchingCatalog() throws Exception {
        SignedInOwner.seed(OWNER, null);
        StoreRepository.getInstance().setNativeModeEnabled(true);
        // Catalogs are written as a map keyed "0" and "1", the shape the Realtime Database reads
        // back as a two-element list.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs").setValue(map(
                "0", map("id", 1, "name", "Shirts"), "1", map("id", 2, "name", "Sarees")));
        // The store as the shell fetches its latest (StoreBridgeModule.getStoreRawJsonLatest).
        Suspended.await((scope, c) -> StoreApi.Companion.getInstance().fetchStore(OWNER, c));

        // A bare activity serves as the launch point, so the intent it starts can be taken from
        // its shadow instead of a real screen starting.
        AppCompatActivity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        SearchNavigator.INSTANCE.open(from, Screen.SEARCH, Collections.emptyMap());
        // Robolectric does not follow navigation by itself: the started intent is captured here
        // and built into the real SearchActivity on the next line.
        Intent opened = shadowOf(from).getNextStartedActivity();
        // visible() attaches the window so the RecyclerView lays out its rows; without it
        // getChildAt(0) below would have no row to read.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("Sar");
        // The list follows the text once typing has paused for 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView rows = search.findViewById(R.id.search_recycler_view);
        // Of the two seeded names only "Sarees" matches "Sar", so exactly one row remains.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Sarees", ((TextView) row.findViewById(R.id.categoryHeader)).getText().toString());
        row.performClick();
        // The row's click is checked by the component of the next intent the search screen
        // started.
        assertEquals(FeedActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
