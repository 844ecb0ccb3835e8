/*
 * Robolectric tests for adding a product custom field, signed in as one seeded owner whose store
 * has been loaded before each test. The tests host the sheets on a plain activity. `sheetView`
 * polls the fragment manager until a tagged sheet has a view, because the sheets are shown
 * asynchronously. The first test fills a number form, picks its unit from the units sheet and
 * saves it. It polls the meta repository until the field is stored, then binds that field in
 * `CustomFieldsAdapter` to check the row text. The other tests check that unit search filters
 * inside the chosen chip category, and that a type pick with a null item view still switches the
 * form.
 */
package com.valritor.android.unitselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.custom_fields.CustomFieldsViewModel;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.CustomField;
import com.valritor.android.models.CustomFieldMeta;
import com.valritor.android.models.CustomFieldType;
import com.valritor.android.models.Meta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A product's custom fields: the sheet that adds one, its unit list, and the list that shows it. */
@RunWith(AppTestRunner.class)
public class CustomFieldSheetTest {
    /**
     * Used as the owner's uid, as the store id and in the database path store/OWNER.
     */
    private static final String OWNER = "owner-custom-fields";

    @Before
    public void signIn() throws InterruptedException {
        SignedInOwner.seed(OWNER, null);
        AppState.instance.setStoreId(OWNER);
        // Blocks until the store repository has fetched this store, so sheets opened later in the
        // test see it.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @After
    public void signOut() {
        // Both repositories hold a cached store; clearing each, then removing the database node,
        // keeps one test's store from leaking into the next.
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private static View sheetView(AppCompatActivity host, String tag) throws InterruptedException {
        // A fragment can be found by its tag before its view is created, so the poll also requires
        // a non-null view before `requireView` is called.
        Suspended.waitFor(() -> {
            Fragment sheet = host.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getView() != null;
        });
        return host.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    // Opens the custom field sheet on the host and picks a number field; returns its form.
    private static View openNumberForm(AppCompatActivity host) throws Exception {
        CustomFieldBottomSheet.Companion.show(host, "", null, "", "", false, true, false, false, "");
        View sheet = sheetView(host, "CustomFieldsBottomSheetFragment");
        // Clicking the numeric option switches the sheet to its edit form; idling the main looper
        // applies that switch before the form is returned.
        sheet.findViewById(R.id.add_custom_fields).findViewById(R.id.numericField).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.findViewById(R.id.edit_custom_fields);
    }

    /**
     * Each form field is a container whose own EditText has the shared id `editText`, so the
     * container id chooses which field is typed into.
     */
    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field).findViewById(R.id.editText)).setText(text);
    }

    // A number field with its unit picked from the unit list is saved on the store's meta, and the
    // product's field list shows it with its unit.
    @Test
    public void numberFieldWithUnitIsSavedAndShown() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        View form = openNumberForm(host);
        type(form, R.id.titleView, "Weight");
        type(form, R.id.numberValue, "2.5");

        // Clicking the unit field opens the units sheet under the tag "UnitsSelector".
        form.findViewById(R.id.unitsSpinner).performClick();
        View units = sheetView(host, "UnitsSelector");
        ((EditText) units.findViewById(R.id.bottom_sheet_search_edittext)).setText("kg");
        RecyclerView list = units.findViewById(R.id.bottom_recycler_view);
        // A RecyclerView creates no view holders until it has been measured and laid out, so the
        // test gives it a 1080×2000 pass to make position 0 available.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.units_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unit field is an EditText that shows the picked unit's value.
        assertEquals("kg", ((EditText) form.findViewById(R.id.unitsSpinner)).getText().toString());
        form.findViewById(R.id.saveBtn).performClick();

        // A one-element array lets the lambda below hand the read value back to the test.
        Meta[] stored = new Meta[1];
        // Saving is asynchronous, so the test re-reads the store's meta until it has at least one
        // custom field.
        Suspended.waitFor(() -> {
            stored[0] = readMeta();
            return stored[0] != null && !stored[0].getCustomFields().isEmpty();
        });
        CustomFieldMeta saved = stored[0].getCustomFields().get(0);
        assertEquals("Weight", saved.getName());
        assertEquals(CustomFieldType.DOUBLE, saved.getType());
        // The view model is scoped to the host activity, so it is the same instance the sheet
        // used, and its added field must carry the saved field's id.
        CustomField field = new ViewModelProvider(host).get(CustomFieldsViewModel.class).getAddField().getValue();
        assertEquals(saved.getId(), field.getId());

        // The adapter is built over the added field and the stored meta; the bound row joins value
        // and unit with a space, "2.5" and "kg" giving "2.5 kg".
        CustomFieldsAdapter adapter = new CustomFieldsAdapter(host, new ArrayList<>(Collections.singletonList(field)),
                stored[0], new ViewModelProvider(host).get(CustomFieldsViewModel.class));
        // A bare FrameLayout is enough as the inflation parent for the row.
        CustomFieldsAdapter.CustomFieldViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Weight", ((TextView) row.getView().findViewById(R.id.label)).getText().toString());
        assertEquals("2.5 kg", ((TextView) row.getView().findViewById(R.id.editText)).getText().toString());
    }

    // A unit category picked from the chips stays the list the search filters, and the search
    // finds units written in capitals.
    @Test
    public void searchFiltersThePickedCategory() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        new UnitSelectionBottomSheet(null, UnitSelectionMode.add).show(host.getSupportFragmentManager(), "UnitsSelector");
        View units = sheetView(host, "UnitsSelector");
        UnitsAdapter adapter = (UnitsAdapter) ((RecyclerView) units.findViewById(R.id.bottom_recycler_view)).getAdapter();
        EditText search = units.findViewById(R.id.bottom_sheet_search_edittext);
        // Search filters only the picked category: "m" within Mass leaves one unit, "mg". The
        // lowercase "gb" within Storage space finds "GB", and clearing the search restores all
        // five units of that category.
        pickChip(units, "Mass");
        search.setText("m");
        assertEquals(1, adapter.getItemCount());
        assertEquals("mg", adapter.getUnits().get(0).getValue());
        pickChip(units, "Storage space");
        search.setText("gb");
        assertEquals(1, adapter.getItemCount());
        assertEquals("GB", adapter.getUnits().get(0).getValue());
        search.setText("");
        assertEquals(5, adapter.getItemCount());
    }

    /**
     * Clicks every chip whose text matches, with no early exit; if no chip matches, nothing is
     * clicked.
     */
    private static void pickChip(View units, String text) {
        ChipGroup chips = units.findViewById(R.id.filterChips);
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals(text)) chip.performClick();
        }
    }

    // The form's type spinner may report a pick without an item view; the form still switches type.
    @Test
    public void typePickWithoutItemViewSwitchesTheForm() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        View form = openNumberForm(host);
        Spinner dropdown = form.findViewById(R.id.dropdown);
        // Calls the listener directly with a null view, as a spinner may do; position 0 must show
        // the text container and hide the number one.
        dropdown.getOnItemSelectedListener().onItemSelected(dropdown, null, 0, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.textContainer).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.numberContainer).getVisibility());
    }

    /**
     * Returns null when interrupted, which the polling predicate treats as "not stored yet".
     */
    private static Meta readMeta() {
        try {
            return Suspended.await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId(OWNER, c));
        } catch (InterruptedException e) {
            return null;
        }
    }
}
