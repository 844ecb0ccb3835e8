/*
 * Shows the delivery addresses of the customer held by CustomerViewModel as a vertical list. The
 * toolbar's back arrow goes back, and the menu's add action opens NewDeliveryAddressAdd. onCreate
 * must set the layout before calling setupToolbar, because setupToolbar looks up toolbar views in
 * that layout. Each Customer passed to the observer replaces the list adapter with one built from
 * that customer's address map values, so the list follows the latest value. findCachedView keeps
 * an id-to-view map for toolbar lookups that repeat.
 */
package com.valritor.android.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.ViewUtilities.ViewUtils;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class DeliveryAddressActivity extends AppCompatActivity {
    /**
     * Created lazily by findCachedView; it maps a view id to the view found for that id.
     */
    private HashMap viewCache;

    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtils.prepareViews(new View[]{toolbar});
        setSupportActionBar(toolbar);

        // Each action bar access fetches the bar again and checks it for null, because
        // getSupportActionBar returns null when no bar has been set.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Delivery Address");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // Tapping the back arrow does the same as pressing the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeliveryAddressActivity.this.onBackPressed();
            }
        });
        // The tint step finds the toolbar by ResourceIds.deliveryAddressToolbar, not by
        // R.id.toolbarLayout. If that id is missing from the layout, or the toolbar has no
        // navigation icon, no tint is applied.
        Toolbar toolbar2 = (Toolbar) findCachedView(ResourceIds.deliveryAddressToolbar);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.tintDrawable(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.empty_recyclerview);
        setupToolbar();
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // is kept across configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        ((CustomerViewModel) viewModel).loadCustomerData().observe(this, new Observer<Customer>() {
            @Override
            public final void onChanged(Customer customer) {
                // Every new Customer builds a new adapter and layout manager that replace the old
                // ones. The adapter gets the values of the customer's address map.
                AddressListAdapter adapter = new AddressListAdapter(DeliveryAddressActivity.this,
                        CollectionsKt.toList(customer.getAddresses().values()));
                RecyclerView recyclerView = (RecyclerView) DeliveryAddressActivity.this.findViewById(R.id.emptyRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(DeliveryAddressActivity.this));
                recyclerView.setAdapter(adapter);
                ViewUtils.updateHeader((TextView) DeliveryAddressActivity.this.findViewById(R.id.header));
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            if (menu.findItem(R.id.action_add) == null) {
                getMenuInflater().inflate(R.menu.toolbar_menu, menu);
            }
            MenuItem findItem = menu.findItem(R.id.action_add);
            findItem.setVisible(true);
            findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    // No address id extra is passed, so the opened screen starts in add mode and
                    // does not load an existing address for editing.
                    ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, DeliveryAddressActivity.this,
                            NewDeliveryAddressAdd.class, false, 0, null, null, 56, null);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the view for id i and searches the layout only when the cache misses. A null result
     * is stored as well, but get then returns null for it too, so an id that is not in the layout
     * is searched again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
