/*
 * Hosts a single PaymentLinkSettingsFragment in an empty container layout and adds a toolbar whose add
 * action opens ManualOrderActivity with the payment-link mode extra. onCreate builds the fragment
 * and hands it to the fragment transaction. It then sets up the toolbar from a view found through
 * a per-activity id cache. The fragment manager resumes the fragment along with the activity.
 */
package com.valritor.android.paymentlink;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ActivityLauncher;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentLinksActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Created in onCreate and null before that.
     */
    private PaymentLinkSettingsFragment paymentLinksFragment;
    /**
     * Maps view ids to the views found for them; created lazily on the first findViewCached call.
     */
    private HashMap viewIdCache;

    /**
     * ManualOrderIntentModeSetter adds mode=paymentLink to the launch Intent; the remaining
     * literal arguments are passed to ActivityNavigator as given.
     */
    public final void openManualOrderActivity() {
        ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, this, ManualOrderActivity.class, false, 0, null, ManualOrderIntentModeSetter.INSTANCE, 24, null);
    }

    public final void setupToolbar() {
        // The toolbar must become the support action bar before getSupportActionBar can return it;
        // each following call is null-checked in case no action bar is present.
        setSupportActionBar((Toolbar) findViewCached(ResourceIds.toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.pay_links));
        }
        androidx.appcompat.app.ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        androidx.appcompat.app.ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.empty_fragment_activity);
        // Kept in a field so the same fragment can be reached later.
        this.paymentLinksFragment = new PaymentLinkSettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PaymentLinkSettingsFragment fragment = this.paymentLinksFragment;
        Intrinsics.checkNotNull(fragment);
        transaction.replace(R.id.content_fragment, fragment);
        transaction.commit();
        // Runs after setContentView, since the toolbar is looked up in that layout.
        setupToolbar();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        menu.clear();
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_add);
        Intrinsics.checkNotNullExpressionValue(findItem, "actionAdd");
        findItem.setVisible(true);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the add action stays in the bar rather than in
        // the overflow menu.
        findItem.setShowAsActionFlags(2);
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                PaymentLinksActivity.this.openManualOrderActivity();
                // Returning true marks the click as handled.
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Looks an id up once and reuses the result, so two calls with ResourceIds.toolbar run
     * findViewById only once. A null result is stored too, but get then yields null, so the lookup
     * repeats on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap();
        }
        View view = (View) this.viewIdCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewIdCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
