/*
 * Opens an enquiry's detail screen from its row in the merchant enquiry list, under Robolectric,
 * against a functions server and a premium store. Setup writes one enquiry document, e1, with both
 * hR and r set to false. The test loads the list rows, binds the second row to a view holder and
 * clicks it. It then opens the started EnquiryActivity and polls Firestore until hR turns true,
 * clicks the Status preference, and polls until r turns true. Teardown deletes the document,
 * clears the store and then stops the server.
 */
package com.valritor.android.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.firebase.firestore.DocumentReference;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.enquiry.EnquiryItemsProvider;
import com.valritor.android.merchant.enquiry2.EnquiryViewHolder;
import com.valritor.android.merchant.filters.CatalogState;
import com.valritor.android.models.Enquiry;
import com.valritor.android.viewmodel.EnquiryViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

import backend.FunctionsServer;

import static com.valritor.android.theme.ThemePagesTest.OWNER;
import static com.valritor.android.theme.ThemePagesTest.clearStore;
import static com.valritor.android.theme.ThemePagesTest.open;
import static com.valritor.android.theme.ThemePagesTest.premium;
import static com.valritor.android.theme.ThemePagesTest.seedStore;

/** An enquiry's detail, opened from its row in the enquiry list of a premium store. */
@RunWith(AppTestRunner.class)
public class EnquiryDetailTest {
    /**
     * Started before the store is seeded and stopped last in clear, so it is up for the whole
     * test.
     */
    private FunctionsServer server;
    /**
     * Launcher returned by seedStore; the row click starts the detail from it, and its shadow
     * holds that intent.
     */
    private Activity from;
    private DocumentReference enquiry;

    @Before
    public void seed() throws Exception {
        server = FunctionsServer.start();
        from = seedStore();
        premium();
        // The fixed id e1 is also the value asserted on the row's intent extra.
        enquiry = FirestoreProvider.getFirestore().collection("enquiries_new").document("e1");
        // hR and r both start false, so each wait below can pass only after the screens write
        // true.
        enquiry.set(Stored.map("storeId", OWNER, "m", "Is the red saree in stock?", "p", "+919876543210", "n", "Asha",
                "r", false, "hR", false, "timestamp", 1700000000L));
    }

    @After
    public void clear() {
        // The document goes first, while the server is still running, and the server stops after
        // the store is cleared.
        enquiry.delete();
        clearStore();
        server.stop();
    }

    /**
     * Depth-first search of a preference tree that returns the first preference whose title starts
     * with the prefix, checking each entry's own title before its children. It returns null when
     * nothing matches, so a wrong prefix makes the caller fail with a NullPointerException rather
     * than an assertion error.
     */
    private static Preference find(PreferenceGroup group, String titleStart) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // A null title is skipped, not matched; the prefix "Status:" also matches any longer
            // title that begins with it.
            if (preference.getTitle() != null && preference.getTitle().toString().startsWith(titleStart)) return preference;
            if (preference instanceof PreferenceGroup) {
                Preference inner = find((PreferenceGroup) preference, titleStart);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    // The enquiry's row, as the list loads it, opens its detail through the route; opening it
    // marks it read, and its status row marks it replied.
    @Test
    public void enquiryOpenedFromItsRowIsMarkedReadAndReplied() throws Exception {
        AppCompatActivity screen = (AppCompatActivity) from;
        LiveData<List<MerchantData>> rows = new EnquiryItemsProvider(screen, new EnquiryViewModel(new Enquiry()))
                .loadItems(null, 0, Collections.emptyMap());
        // A no-op observer keeps the LiveData active; LiveData that only loads while observed
        // would otherwise never set a value, and the wait would time out.
        rows.observeForever(value -> { });
        // Two rows are expected, and the enquiry is the one at index 1.
        Suspended.waitFor(() -> rows.getValue() != null && rows.getValue().size() == 2);
        View row = LayoutInflater.from(screen).inflate(R.layout.merchant_list_item, null);
        // Binding is what attaches the click handler that the next line fires.
        new EnquiryViewHolder(row).bind(rows.getValue().get(1), CatalogState.getInstance());
        row.performClick();

        // Peeking leaves the intent in the started-activity queue instead of removing it.
        Intent detail = shadowOf(from).peekNextStartedActivity();
        assertEquals("e1", detail.getStringExtra("enquiryId"));
        EnquiryActivity opened = open(from, EnquiryActivity.class);
        Suspended.waitFor(() -> Boolean.TRUE.equals(enquiry.get().getResult().getBoolean("hR")));

        EnquiryDetailsFragment fragment = (EnquiryDetailsFragment) opened.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        PreferenceScreen shown = fragment.getPreferenceScreen();
        // String.valueOf turns a null summary into the text "null", so a missing summary shows up
        // as a failed comparison.
        assertEquals("Is the red saree in stock?", String.valueOf(find(shown, "Customer Enquiry").getSummary()));
        Preference status = find(shown, "Status:");
        status.performClick();
        // The replied flag r can only change after the status row is clicked, which is why this
        // wait comes after the hR wait.
        Suspended.waitFor(() -> Boolean.TRUE.equals(enquiry.get().getResult().getBoolean("r")));
    }
}
