/*
 * Tests the bulk editor for product settings from start to end. Each test seeds a signed-in owner
 * whose catalog at index 0 (id 1) holds the blue shirt (id 11) and the red shirt (id 12). It opens
 * the editor by the navigator's route, edits rows, saves from the toolbar and reads back each
 * product's node under INFO. The store repositories, auth and the database are reached through
 * shared instances, so signOut resets them and removes the seeded nodes; the next test then starts
 * empty.
 */
package com.valritor.android.bulk_edit;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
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

/** The order settings of a catalog's products, edited together. */
@RunWith(AppTestRunner.class)
public class BulkInfoEditTest {
    private static final String OWNER = "owner-bulk-info";
    /**
     * Settings are keyed by the catalog's id (1), not its index (0), and then by each product's
     * id.
     */
    private static final String INFO = "productinfo/" + OWNER + "/catalogs/1/items/";

    @Before
    public void signIn() throws InterruptedException {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        AppState.instance.setStoreId(OWNER);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/0").setValue(map("id", 1, "name", "Shirts",
                "items", map("0", map("id", 11, "name", "Blue shirt"), "1", map("id", 12, "name", "Red shirt"))));
        // Only the blue shirt has settings so far: a minimum of 2.
        FirebaseDatabase.getInstance().getReference(INFO + "11").setValue(map("mOQ", "2"));
        // Waits until the cached store holds the seeded catalog, so the editor finds it when it
        // opens.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        // Clearing both repositories' stores keeps this owner's catalog out of later tests.
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirebaseDatabase.getInstance().getReference("productinfo/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private static View row(Activity editor, int position) {
        RecyclerView rows = editor.findViewById(R.id.bulkInfoEditRecyclerView);
        // Lays the list out at a fixed 1080x4000 so the RecyclerView binds holders for its first
        // rows; until the adapter has rows, the holder lookup gives null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void type(View row, int field, String text) {
        EditText input = row.findViewById(field);
        input.requestFocus();
        input.setText(text);
    }

    /** The catalog's bulk editor, opened by its route from the catalog's options, once its rows are filled. */
    private static BulkInfoEditActivity openEditor() throws InterruptedException {
        Activity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // catalogIdx is the catalog's position in the store's list: here the Shirts catalog, whose
        // id is 1.
        RouteNavigator.INSTANCE.navigate(from, ActionType.PRODUCT_BULK_INFO_EDIT, Collections.singletonMap("catalogIdx", "0"));
        // Robolectric records the intent instead of starting the activity, so the editor is built
        // from that intent by hand.
        Intent next = shadowOf(from).getNextStartedActivity();
        BulkInfoEditActivity editor = Robolectric.buildActivity(BulkInfoEditActivity.class, next).setup().visible().get();
        // A row is filled once the catalog's stored settings are read.
        Suspended.waitFor(() -> row(editor, 1) != null && "Red shirt".equals(
                ((android.widget.TextView) row(editor, 1).findViewById(R.id.product_name_txt)).getText().toString()));
        return editor;
    }

    private static void save(BulkInfoEditActivity editor) throws InterruptedException {
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        // Runs the toolbar's save item as a tap would; the test takes the editor's finishing as
        // the end of the save.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        Suspended.waitFor(editor::isFinishing);
    }

    // Two products' settings changed on the catalog's bulk editor are saved, each beside what it had.
    @Test
    public void twoProductsSettingsAreSaved() throws Exception {
        BulkInfoEditActivity editor = openEditor();
        // Row 0 is the blue shirt, showing its seeded minimum of 2.
        assertEquals("2", ((EditText) row(editor, 0).findViewById(R.id.minimum_order_quantity)).getText().toString());

        type(row(editor, 0), R.id.tax_rate, "5");
        ((CheckBox) row(editor, 1).findViewById(R.id.not_refundable_radio_button)).setChecked(true);
        type(row(editor, 1), R.id.maximum_order_quantity, "10");
        save(editor);

        // The typed tax rate is stored as the number 5.0, while order quantities stay strings; the
        // blue shirt's minimum stays beside it.
        assertEquals(map("mOQ", "2", "tR", 5.0), Stored.databaseValue(INFO + "11"));
        // The red shirt had no node before, so it holds only the two settings made here.
        assertEquals(map("iNR", true, "maOQ", "10"), Stored.databaseValue(INFO + "12"));
    }

    // A setting cleared with no other edit in its row is saved as cleared, beside what it had.
    @Test
    public void clearedSettingIsSaved() throws Exception {
        FirebaseDatabase.getInstance().getReference(INFO + "11/sC").setValue("40");
        BulkInfoEditActivity editor = openEditor();
        // An empty text removes the mOQ key rather than storing an empty value.
        type(row(editor, 0), R.id.minimum_order_quantity, "");
        save(editor);

        assertEquals(map("sC", "40"), Stored.databaseValue(INFO + "11"));
    }

    // A catalog none of whose products has settings yet still lists them all to edit and save.
    @Test
    public void catalogWithoutSettingsIsEdited() throws Exception {
        // Removes even the blue shirt's node, so no product has settings when the editor opens.
        FirebaseDatabase.getInstance().getReference("productinfo/" + OWNER).removeValue();
        BulkInfoEditActivity editor = openEditor();
        type(row(editor, 0), R.id.shipping_cost, "40");
        save(editor);

        // Only the product that was typed into is checked; its node holds just the shipping cost,
        // as a string.
        assertEquals(map("sC", "40"), Stored.databaseValue(INFO + "11"));
    }
}
