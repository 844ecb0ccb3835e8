/*
 * Robolectric tests show the status and subcategory filter sheets on a plain screen and check the
 * choices kept in the shared FeedStore singleton. The tests also check the two update events, and
 * the page cursor being reset when subcategories are applied. The sheets are shown under the tag
 * "filter" and their lists are laid out by hand, so view holders exist at known positions. Because
 * FeedStore outlives each test, the teardown clears the filter and the selected subcategories.
 */
package com.valritor.android.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The product feed's filters: stock status and subcategories. */
@RunWith(AppTestRunner.class)
public class FilterSheetsTest {
    /**
     * Shared with the app code, so anything set here stays set until clearFilters runs.
     */
    private final FeedStore state = FeedStore.getInstance();

    @After
    public void clearFilters() {
        state.setFilter(null);
        state.getSelectedSubCategories().clear();
    }

    private static View open(AppCompatActivity host, androidx.fragment.app.DialogFragment sheet) {
        // The tag "filter" is how the turning test finds the sheet again after the activity is
        // recreated.
        sheet.show(host.getSupportFragmentManager(), "filter");
        // Idling runs the pending fragment transaction; without it requireView would fail.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.requireView();
    }

    /** The sheet's rows, laid out in a list this many pixels high. */
    private static RecyclerView rows(View sheet, int height) {
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        // A RecyclerView binds rows only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, height);
        return rows;
    }

    // The chosen filters are kept where the catalog's feed reads them, each with its update
    // event; the status sheet shows the kept choice again, and Clear drops it.
    @Test
    public void filtersKeepTheChosenStatusAndSubcategories() {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // Slot 0 counts filterUpdates events and slot 1 counts filterApplied events.
        int[] updates = {0, 0};
        state.getFilterUpdates().observeForever(unit -> updates[0]++);
        state.getFilterApplied().observeForever(unit -> updates[1]++);

        View status = open(host, new FilterBottomSheet());
        ((RadioButton) status.findViewById(R.id.outOfStock)).setChecked(true);
        status.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        // Applying the status sheet stores the filter as "OUT_OF_STOCK" and sends one
        // filterUpdates event.
        assertEquals("OUT_OF_STOCK", state.getSelectedFilter());
        assertEquals(1, updates[0]);
        // A new sheet reads the kept filter, so Out of stock shows as checked again.
        status = open(host, new FilterBottomSheet());
        assertTrue(((RadioButton) status.findViewById(R.id.outOfStock)).isChecked());
        // Clear sets the selected filter back to null.
        status.findViewById(R.id.bottomCard).findViewById(R.id.cancelButton).performClick();
        assertNull(state.getSelectedFilter());

        // A cursor is set first, so the check below shows that applying subcategories resets it.
        state.updatePageCursor("page-2");
        View subcategories = open(host, new SubcategoryFilterSheet(Arrays.asList("Summer", "Winter")));
        RecyclerView rows = subcategories.findViewById(R.id.recyclerView);
        // Laid out 2000 px high, enough for both rows to have view holders.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        ((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).setChecked(true);
        subcategories.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        assertEquals(Collections.singletonList("Winter"), state.getSelectedSubCategories());
        assertNull(state.getPageCursor());
        // The subcategory apply sends exactly one filterApplied event.
        assertEquals(1, updates[1]);
    }

    // A subcategory checked at the top of a long list stays selected when the list is scrolled
    // and its row is shown again for names that are not selected.
    @Test
    public void scrolledSubcategoriesKeepTheSelection() {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        List<String> names = new ArrayList<>();
        // 60 names make a list much taller than the 400 px it is laid out in.
        for (int i = 0; i < 60; i++) names.add("Season " + i);
        RecyclerView rows = rows(open(host, new SubcategoryFilterSheet(names)), 400);
        ((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).setChecked(true);
        // 20 scrolls of 200 px move 4000 px, so the first row's view is recycled and bound to
        // other names.
        for (int i = 0; i < 20; i++) rows.scrollBy(0, 200);
        // The selection is still only the first name, so the rebound rows did not change it.
        assertEquals(Collections.singletonList("Season 0"), state.getSelectedSubCategories());
    }

    // The subcategory sheet that is open when the phone turns is shown again with its names.
    @Test
    public void subcategorySheetComesBackAfterTurning() {
        ActivityController<RouteNavigatorTest.PlainScreen> host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup();
        open(host.get(), new SubcategoryFilterSheet(Arrays.asList("Summer", "Winter")));
        // Recreating destroys and rebuilds the activity; the fragment manager restores the sheet
        // under its tag.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("filter")).requireView();
        // The restored sheet still lists the names it was built with, with "Winter" at position 1.
        assertEquals("Winter", ((TextView) rows(sheet, 2000).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.subcategoryText)).getText().toString());
    }
}
