/*
 * Drives the subcategory editor opened by the SUBCATEGORIES route for catalog index 0. Each test's
 * setup seeds one catalog whose subcategory list holds Summer, with one item tagged Summer and one
 * untagged, and loads it through StoreRepo. Tests interact through helpers: openEditor builds the
 * screen from the route's intent, row and pickOption force a RecyclerView layout so view holders
 * exist, enter fills the latest input dialog, and save fires the toolbar's save action. Results
 * are checked in the rendered rows, the editor's items, dialog headers and the stored sc lists
 * under the catalog path.
 */
package com.valritor.android.store;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store.subcategories.SubcategoriesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** A catalog's subcategory editor, opened by its route for the store's first catalog. */
@RunWith(AppTestRunner.class)
public class SubcategoriesTest {
    private static final String OWNER = "owner-subcategories";
    /**
     * Key 0 matches the catalogIdx "0" that openEditor passes, so the editor opens this catalog.
     */
    private static final String CATALOG = "store/" + OWNER + "/catalogs/0";

    @Before
    public void signIn() throws InterruptedException {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        // The storeId and native mode are set before the catalog is written and loaded, so the
        // load below and the editor work on this owner's store.
        AppState.instance.setStoreId(OWNER);
        // Shirts: the blue shirt is in Summer, the red one in none.
        FirebaseDatabase.getInstance().getReference(CATALOG).setValue(map("id", 1, "name", "Shirts",
                "sc", Collections.singletonList("Summer"),
                "items", map("0", map("id", 11, "name", "Blue shirt", "sc", Collections.singletonList("Summer")),
                        "1", map("id", 12, "name", "Red shirt"))));
        // Loading the store here, after the write, gives the editor the seeded catalog; the tests
        // then act on it without loading again.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        // Besides the shared reset, StoreRepo's cached store is cleared and the owner's store-meta
        // document in Firestore is deleted, so neither carries into the next test.
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private static SubcategoriesActivity openEditor() {
        Activity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // The route takes its parameters as strings, so the index is passed as "0".
        RouteNavigator.INSTANCE.navigate(from, ActionType.SUBCATEGORIES, Collections.singletonMap("catalogIdx", "0"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SubcategoriesActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the activity's window, so the toolbar and its menu used by save are
        // set up.
        return Robolectric.buildActivity(SubcategoriesActivity.class, next).setup().visible().get();
    }

    private static View row(SubcategoriesActivity editor, int position) {
        RecyclerView rows = editor.findViewById(R.id.emptyRecyclerView);
        // A RecyclerView that has not been measured and laid out has no child views, so
        // findViewHolderForAdapterPosition would return null; an exact 1080 by 4000 pass creates
        // holders for the visible rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // A position that is not laid out gives a null holder, and this line then throws a
        // NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the latest one-line input dialog and submits it. */
    private static void enter(String input) {
        // Acts on whichever dialog opened last, so the caller must have just opened an input
        // dialog holding inputField.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputField)).setText(input);
        dialog.findViewById(R.id.confirmationPositiveButton).performClick();
        // Idling runs the work posted by the confirm click, so the list already shows the change
        // when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(SubcategoriesActivity editor) {
        // Pending main-thread work runs before the save action is fired through the toolbar menu.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = editor.findViewById(R.id.toolbarLayout);
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
    }

    /** Taps a row and picks option [option] in the sheet of subcategory options that opens. */
    private static void pickOption(SubcategoriesActivity editor, int position, int option) throws InterruptedException {
        row(editor, position).performClick();
        // The options sheet is a fragment added after the click, so the helper polls until it
        // exists and has a view before touching its list.
        Suspended.waitFor(() -> {
            Fragment sheet = editor.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET");
            return sheet != null && sheet.getView() != null;
        });
        RecyclerView options = editor.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET")
                .requireView().findViewById(R.id.emptyRecyclerView);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 4000);
        // Positions refer to the sheet's option list, not the subcategory rows; the clicked
        // option's result is then run on the main thread.
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The catalog's subcategories are listed with how many products each holds; a new
    // one is added from the button and, once saved, lands in the catalog's subcategories.
    @Test
    public void addedSubcategoryIsSavedToTheCatalog() throws Exception {
        SubcategoriesActivity editor = openEditor();
        assertEquals("Summer", text(row(editor, 0), R.id.categoryHeader));
        // The count is 1 because only the blue shirt carries Summer; the red shirt has no sc.
        assertEquals("1 in this subcategory, click edit to add more", text(row(editor, 0), R.id.categoryDescription));

        editor.findViewById(R.id.fab).performClick();
        enter("Winter");
        // Winter is added after Summer, at position 1.
        assertEquals("Winter", text(row(editor, 1), R.id.categoryHeader));

        save(editor);
        // Waits for the database write because the save finishes asynchronously.
        Suspended.waitFor(() -> Arrays.asList("Summer", "Winter").equals(Stored.databaseValue(CATALOG + "/sc")));
        // The save is confirmed by a dialog whose header reads Saved, Exit; pressing its positive
        // button should then finish the editor.
        Suspended.waitFor(() -> "Saved, Exit".equals(String.valueOf(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.chatHeader)).getText())));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmationPositiveButton).performClick();
        Suspended.waitFor(editor::isFinishing);
    }

    // A subcategory's name is taken once: adding it again is refused with a message.
    @Test
    public void subcategoryAlreadyPresentIsNotAddedTwice() throws Exception {
        SubcategoriesActivity editor = openEditor();
        editor.findViewById(R.id.fab).performClick();
        enter("Summer");
        // The duplicate is rejected through a dialog header, and the editor's item list still
        // holds Summer alone.
        assertEquals("Subcategory already present",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.chatHeader)).getText().toString());
        assertEquals(Collections.singletonList("Summer"), editor.getItems());
    }

    // Renaming a subcategory renames it on the products that carry it too, and saving writes both.
    @Test
    public void renamedSubcategoryIsRenamedOnItsProducts() throws Exception {
        SubcategoriesActivity editor = openEditor();
        pickOption(editor, 0, 0); // Edit
        enter("Holiday");
        assertEquals("Holiday", text(row(editor, 0), R.id.categoryHeader));
        // The count stays at 1 because the rename was also applied to the blue shirt's sc.
        assertEquals("1 in this subcategory, click edit to add more", text(row(editor, 0), R.id.categoryDescription));

        save(editor);
        Suspended.waitFor(() -> Collections.singletonList("Holiday").equals(Stored.databaseValue(CATALOG + "/sc")));
        Suspended.waitFor(() -> Collections.singletonList("Holiday").equals(Stored.databaseValue(CATALOG + "/items/0/sc")));
        // The red shirt had no sc, and the rename does not give it one.
        assertNull(Stored.databaseValue(CATALOG + "/items/1/sc"));
    }
}
