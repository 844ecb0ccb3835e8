/*
 * Shows either the delivery or the checkout question screen, chosen by the boolean "isCheckout"
 * intent extra. onCreate observes the user-info live data of the lazily loaded UserInfoViewModel.
 * Each update writes the user info back into that view model and builds a
 * DeliveryQuestionsBinder from its checkout info. The renderer draws only while the initialized
 * flag is false, and the toolbar is then set up again.
 */
package com.valritor.android.settings.delivery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.enquiries.user.UserInfoViewModel;
import com.valritor.android.models.user.UserInfo;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeliveryQuestionsActivity extends AppCompatActivity {
    /**
     * Filled by ViewModelLoader on the first getUserViewModel call; later calls reuse the value
     * that first call produced.
     */
    private final Lazy userViewModel$delegate = LazyKt.lazy(ViewModelLoader.INSTANCE);
    /**
     * Only setInitialized changes this flag, so while it stays false every live-data update
     * renders the questions again.
     */
    private boolean initialized;
    private HashMap viewCache;

    /**
     * The title is "Checkout Question" when isCheckout is true and "Delivery Question" otherwise.
     * This runs on every user-info update, so the action bar and the navigation listener are set
     * again each time.
     */
    public final void setupToolbar(final boolean isCheckout) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtilities.applyInsets(new View[]{toolbar});
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(isCheckout ? "Checkout Question" : "Delivery Question");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeliveryQuestionsActivity.this.onBackPressed();
            }
        });
        // Uses the cached lookup under ResourceIds.toolbar, an id separate from R.id.toolbarLayout
        // above; tinting happens only if that view and its navigation icon both exist.
        Toolbar toolbar2 = (Toolbar) findCachedViewById(ResourceIds.toolbar);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtilities.tint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_deivery_questions);
        // Defaults to false, so a launch without the extra shows the delivery variant.
        final boolean booleanExtra = getIntent().getBooleanExtra("isCheckout", false);
        getUserViewModel().getUserInfoLiveData().observe(this, new Observer<UserInfo>() {
            @Override
            public final void onChanged(UserInfo userInfo) {
                // A null emission is swapped for an empty UserInfo, so getCheckoutInfo below is
                // never called on null; that placeholder is also stored back into the view model.
                if (userInfo == null) {
                    userInfo = new UserInfo();
                }
                DeliveryQuestionsActivity.this.getUserViewModel().setUserInfo(userInfo);
                DeliveryQuestionsBinder renderer = new DeliveryQuestionsBinder(DeliveryQuestionsActivity.this, userInfo.getCheckoutInfo(), booleanExtra);
                if (!DeliveryQuestionsActivity.this.isInitialized()) {
                    renderer.setUpViews();
                }
                DeliveryQuestionsActivity.this.setupToolbar(booleanExtra);
            }
        });
    }

    /**
     * Memoizes findViewById per id in a lazily created map. A null result is stored too, but
     * because null counts as a miss, the lookup repeats on later calls.
     */
    public View findCachedViewById(int i) {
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

    public final UserInfoViewModel getUserViewModel() {
        return (UserInfoViewModel) this.userViewModel$delegate.getValue();
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void setInitialized(boolean z) {
        this.initialized = z;
    }

    /** Shows or hides the save button's card at the bottom of the screen. */
    public final void showButtonCard(boolean show) {
        findViewById(R.id.buttonCard).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
