/*
 * Hosts the enquiry details screen. onCreate reads the enquiryId extra from the launching intent,
 * passes it in the arguments of a new EnquiryDetailsFragment placed into content_fragment, and
 * hides the activity's toolbar. Back presses wait until a back-press event from ExtrasHelper
 * emits, and only then does the default back handling run.
 */
package com.valritor.android.stats;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.helpers.ExtrasHelper;

import java.util.HashMap;

import kotlin.Unit;

public final class EnquiryActivity extends AppCompatActivity {
    private HashMap _$_findViewCache;

    /**
     * Runs the inherited back behaviour directly, bypassing the override below.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public final void configureToolbar() {
        Toolbar toolbar = (Toolbar) findCachedViewById(ResourceIds.toolbar);
        ViewUtils.hide(toolbar);
    }

    public View findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Instead of leaving at once, subscribes to the back-press event tied to this activity and
        // runs the default back handling when it emits.
        ExtrasHelper.ActivityEvents.getBackPressEvent(this).observe(this, new Observer<Unit>() {
            @Override
            public final void onChanged(Unit unit) {
                EnquiryActivity.this.callSuperOnBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.empty_fragment_activity);
        // May be null if the launcher did not supply the extra; the value is passed on unchanged
        // under the same key.
        String stringExtra = getIntent().getStringExtra("enquiryId");
        EnquiryDetailsFragment enquiryDetailsFragment = new EnquiryDetailsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("enquiryId", stringExtra);
        Unit unit = Unit.INSTANCE;
        enquiryDetailsFragment.setArguments(bundle2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fragment, enquiryDetailsFragment);
        transaction.commit();
        configureToolbar();
    }
}
