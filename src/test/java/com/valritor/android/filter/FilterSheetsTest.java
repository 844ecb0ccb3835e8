package com.valritor.android.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

/** The product feed's filters: stock status and subcategories. */
@RunWith(AppTestRunner.class)
public class FilterSheetsTest {
    private final FeedStore state = FeedStore.getInstance();

    @After
    public void clearFilters() {
        state.setFilter(null);
        state.getSelectedSubCategories().clear();
    }

    private static View open(AppCompatActivity host, androidx.fragment.app.DialogFragment sheet) {
        sheet.show(host.getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.requireView();
    }

    // The chosen filters are kept where the catalog's feed reads them, each with its update
    // event; the status sheet shows the kept choice again, and Clear drops it.
    @Test
    public void filtersKeepTheChosenStatusAndSubcategories() {
        AppCompatActivity host = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        int[] updates = {0, 0};
        state.getFilterUpdates().observeForever(unit -> updates[0]++);
        state.getFilterApplied().observeForever(unit -> updates[1]++);

        View status = open(host, new FilterBottomSheet());
        ((RadioButton) status.findViewById(R.id.outOfStock)).setChecked(true);
        status.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        assertEquals("OUT_OF_STOCK", state.getSelectedFilter());
        assertEquals(1, updates[0]);
        status = open(host, new FilterBottomSheet());
        assertTrue(((RadioButton) status.findViewById(R.id.outOfStock)).isChecked());
        status.findViewById(R.id.bottomCard).findViewById(R.id.cancelButton).performClick();
        assertNull(state.getSelectedFilter());

        state.updatePageCursor("page-2");
        View subcategories = open(host, new SubcategoryFilterSheet(Arrays.asList("Summer", "Winter")));
        RecyclerView rows = subcategories.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        ((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).setChecked(true);
        subcategories.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        assertEquals(Collections.singletonList("Winter"), state.getSelectedSubCategories());
        assertNull(state.getPageCursor());
        assertEquals(1, updates[1]);
    }
}
