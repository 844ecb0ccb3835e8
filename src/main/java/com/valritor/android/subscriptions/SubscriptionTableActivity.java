/*
 * Shows a screen comparing three subscription plans feature by feature. onCreate inflates the
 * layout, then sets the toolbar up as the action bar, then builds a fixed in-memory list of
 * FeatureRow values and hands it to SubscriptionTableAdapter on a RecyclerView with a linear
 * layout. Every row comes from literals in buildFeatureRows, so changing what a plan offers means
 * editing that list; nothing is read from storage or the network. A per-activity map caches view
 * lookups by id, and only the toolbar lookup goes through it.
 */
package com.valritor.android.subscriptions;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubscriptionTableActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Created lazily on the first cached lookup. Keys are boxed view ids and values are the views
     * found for them.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns a new list of 30 rows on each call, in the order they are passed to the adapter.
     * Each FeatureRow gives the ultimate, VIP and free cells in that order.
     */
    private final List<FeatureRow> buildFeatureRows() {
        List<FeatureRow> list = new ArrayList();
        // Mask 6 clears desc and type, so these cells carry only a text title.
        list.add(new FeatureRow("Products", new FeatureValue("unlimited", null, null, 6, null), new FeatureValue("250000 products", null, null, 6, null), new FeatureValue("125 products", null, null, 6, null)));
        list.add(new FeatureRow("Orders and enquiries", new FeatureValue("unlimited", null, null, 6, null), new FeatureValue("unlimited", null, null, 6, null), new FeatureValue("unlimited", null, null, 6, null)));
        // Mask 3 clears title and desc, leaving only the TICK or DASH mark.
        list.add(new FeatureRow("Add staff", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null)));
        list.add(new FeatureRow("Variants", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null)));
        list.add(new FeatureRow("Marketing posts", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null)));
        list.add(new FeatureRow("Manage inventory", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null)));
        // From this row on, the free plan cell is DASH.
        list.add(new FeatureRow("Custom themes", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Customize website look", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Dedicated support", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Live stats & reports", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        // Mask 1 clears only title, so the ultimate cell keeps both its description and its TICK.
        list.add(new FeatureRow("Take online payments", new FeatureValue(null, "Discounted rated", FeatureMark.TICK, 1, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Delivery integration", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Promo codes", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        // Mask 4 clears only type, so the VIP cell carries a title and description with no mark.
        list.add(new FeatureRow("Custom domain integration", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue("Add-on pack", "Free in yearly", null, 4, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("FB Shop", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue("Add-on pack", "Free in yearly", null, 4, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Desktop version", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Excel upload", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Multi-user login", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        // From this row on, only the ultimate plan has TICK; VIP and free both show DASH.
        list.add(new FeatureRow("Facebook Pixel", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Abandoned carts", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Private catalogs", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Pincode based shipping", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("GPS Location", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Gold pricing", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Custom checkout form", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        // Mask 1 again: the ultimate cell pairs a TICK with the note "Only once".
        list.add(new FeatureRow("Logo creation", new FeatureValue(null, "Only once", FeatureMark.TICK, 1, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Weekly business reports", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Google merchant center", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("UPI 0%", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        list.add(new FeatureRow("Custom Payment Gateway", new FeatureValue(null, null, FeatureMark.TICK, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null), new FeatureValue(null, null, FeatureMark.DASH, 3, null)));
        return list;
    }

    /**
     * Looks the RecyclerView up directly rather than through the view cache. This only works after
     * setContentView, because before that the lookup finds no view and setLayoutManager would
     * throw.
     */
    private final void setupRecyclerView() {
        SubscriptionTableAdapter subscriptionAdapter = new SubscriptionTableAdapter(this, buildFeatureRows());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A RecyclerView lays out no items until it has a layout manager. LinearLayoutManager with
        // just a context stacks rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(subscriptionAdapter);
    }

    /**
     * Fetches the toolbar through the cache, so it needs the content view already set. Each later
     * getSupportActionBar result is null-checked separately, and every setting is skipped when no
     * action bar is present.
     */
    private final void setupActionBar() {
        setSupportActionBar((Toolbar) _$_findCachedViewById(ResourceIds.toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Plan comparison");
        }
        androidx.appcompat.app.ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            // An empty subtitle is set explicitly, which replaces any subtitle the bar already
            // had.
            supportActionBar3.setSubtitle("");
        }
        androidx.appcompat.app.ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            // Shows the up affordance in the bar.
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The order matters: the layout must be inflated before either setup step looks up its views,
     * and the action bar is configured before the list is filled.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription_table);
        setupActionBar();
        setupRecyclerView();
    }

    /**
     * The map is created on the first call. For example, the first call with the toolbar id
     * misses, calls findViewById and stores the result; a second call returns the stored view
     * without searching. If findViewById returns null, that null is stored but reads back as a
     * miss, so the next call searches again.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }
}
