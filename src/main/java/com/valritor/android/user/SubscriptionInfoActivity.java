/*
 * Shows the user's active and inactive subscription plans in two lists, plus a card that opens the
 * plans screen. onCreate sets the layout, sets up the toolbar and binds the view fields. It then
 * subscribes once each to the repository's active and inactive LiveData and wires the ultimate
 * card. Each callback filters its list through distinctSubscriptions before building a
 * SubscriptionAdapter. The active callback re-runs setupUltimateCard, so the card's visibility
 * ends up following StoreLimits.isUltimate.
 */
package com.valritor.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.LiveDataUtils;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Subscription;
import com.valritor.android.repo.SubscriptionRepository;
import com.valritor.android.search.RouteNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SubscriptionInfoActivity extends AppCompatActivity {
    /**
     * Resolved on the first getSubscriptionManager call, the lazy then holds one repository for
     * the life of this activity.
     */
    private final Lazy subscriptionManagerLazy = LazyKt.lazy(ManagerSupplier.INSTANCE);
    /**
     * Resolved on the first getSessionHelper call through StoreSupplier.
     */
    private final Lazy storeHelperLazy = LazyKt.lazy(StoreSupplier.INSTANCE);
    /**
     * Set in bindViews, this and every view field below stay null until then, so code that touches
     * them must run after bindViews.
     */
    private RecyclerView activeRecyclerView;
    private RecyclerView inActiveRecyclerView;
    private CardView activePlanCard;
    private CardView inActivePlanCard;
    private TextView description;
    private CardView ultimateSubscriptionCard;
    /**
     * Maps view ids to views for _$_findCachedViewById and is created on the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Looks up each view in the content layout and throws if an id yields null, so setContentView
     * must already have run.
     */
    private final void bindViews() {
        View findViewById = findViewById(R.id.activeRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.activeRecyclerView)");
        this.activeRecyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.inActiveRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.inActiveRecyclerView)");
        this.inActiveRecyclerView = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(R.id.activePlanCard);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.activePlanCard)");
        this.activePlanCard = (CardView) findViewById3;
        View findViewById4 = findViewById(R.id.inActivePlanCard);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.inActivePlanCard)");
        this.inActivePlanCard = (CardView) findViewById4;
        View findViewById5 = findViewById(R.id.ultimateSubscriptionCard);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.ultimateSubscriptionCard)");
        this.ultimateSubscriptionCard = (CardView) findViewById5;
        View findViewById6 = findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.description)");
        this.description = (TextView) findViewById6;
    }

    // Keeps entries without a type and the first entry of each type, leaving out phone-login plans.
    private final List<Subscription> distinctSubscriptions(List<Subscription> subscriptions) {
        Map linkedHashMap = new LinkedHashMap();
        Collection arrayList = new ArrayList();
        // Walking the list backwards means the entry kept for each type is the last one in the
        // original order. For example, [A1, B, A2] is visited as A2, B, A1, and A1 is dropped as a
        // repeat.
        for (Object next : CollectionsKt.reversed(subscriptions)) {
            boolean z = true;
            // z is true only for an empty type string, and such entries are never de-duplicated.
            if (((Subscription) next).getSubscriptionType().length() != 0) {
                z = false;
            }
            if (z) {
                arrayList.add(next);
            } else if (!linkedHashMap.containsKey(((Subscription) next).getSubscriptionType())) {
                // The type is recorded as seen even when it is PHONE_LOGIN, so every PHONE_LOGIN
                // entry is dropped, not just the first one.
                Boolean bool = Boolean.TRUE;
                linkedHashMap.put(((Subscription) next).getSubscriptionType(), bool);
                if (!Intrinsics.areEqual(((Subscription) next).getSubscriptionType(), "PHONE_LOGIN")) {
                    arrayList.add(next);
                }
            }
        }
        // Reversing back restores the original order, which gives [B, A2] for the example above.
        return CollectionsKt.reversed(arrayList);
    }

    private final SubscriptionRepository getSubscriptionManager() {
        return (SubscriptionRepository) this.subscriptionManagerLazy.getValue();
    }

    /**
     * Registers two observers through LiveDataUtils.observeOnce with this activity as lifecycle
     * owner. The flag passed to observeFiltered is true for the list and card marked active and
     * false for the inactive ones, and the same flag is passed on to each adapter.
     */
    private final void observeSubscriptions() {
        LiveDataUtils.observeOnce(getSubscriptionManager().observeFiltered(this, true), this, new Observer<List<Subscription>>() {
            @Override
            public final void onChanged(List<Subscription> list) {
                List<Subscription> plans = distinctSubscriptions(list);
                // An empty result after filtering, including a list that holds only PHONE_LOGIN
                // entries, hides the active card and replaces the description with a prompt about
                // ultimate.
                if (!plans.isEmpty()) {
                    UiExtensions.showViews(activePlanCard, ultimateSubscriptionCard);
                    SubscriptionAdapter adapter = new SubscriptionAdapter(SubscriptionInfoActivity.this, plans, true);
                    activeRecyclerView.setLayoutManager(new LinearLayoutManager(SubscriptionInfoActivity.this));
                    activeRecyclerView.setAdapter(adapter);
                } else {
                    UiExtensions.hideViews(activePlanCard);
                    UiExtensions.showViews(ultimateSubscriptionCard);
                    description.setText("No subscriptions active, manage your e-commerce store with the help of Shoplane experts. Explore ultimate now!");
                }
                // This runs after the branch above may have shown the ultimate card, so an
                // ultimate user still ends up with it hidden.
                setupUltimateCard();
            }
        });
        LiveDataUtils.observeOnce(getSubscriptionManager().observeFiltered(this, false), this, new Observer<List<Subscription>>() {
            @Override
            public final void onChanged(List<Subscription> list) {
                List<Subscription> plans = distinctSubscriptions(list);
                if (!list.isEmpty()) {
                    UiExtensions.showViews(inActivePlanCard);
                    SubscriptionAdapter adapter = new SubscriptionAdapter(SubscriptionInfoActivity.this, plans, false);
                    inActiveRecyclerView.setLayoutManager(new LinearLayoutManager(SubscriptionInfoActivity.this));
                    inActiveRecyclerView.setAdapter(adapter);
                } else {
                    UiExtensions.hideViews(inActivePlanCard);
                }
            }
        });
    }

    /**
     * Resolves the lazy StoreLimits on the first call and returns the same object afterwards.
     */
    public final StoreLimits getSessionHelper() {
        return (StoreLimits) this.storeHelperLazy.getValue();
    }

    /**
     * Hides the ultimate card when StoreLimits reports isUltimate, then attaches a click handler
     * that opens the plans screen tagged "subscription_screen". If the card field is not yet
     * bound, it throws an uninitialized-property exception. It runs from onCreate and again from
     * the active-plan callback, so the listener is replaced on each call.
     */
    private final void setupUltimateCard() {
        if (getSessionHelper().isUltimate()) {
            View[] viewArr = new View[1];
            CardView cardView2 = this.ultimateSubscriptionCard;
            if (cardView2 != null) {
                viewArr[0] = cardView2;
                UiExtensions.hideViews(viewArr);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ultimateSubscriptionCard");
                throw null;
            }
        }
        CardView cardView3 = this.ultimateSubscriptionCard;
        if (cardView3 != null) {
            cardView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RouteNavigator.openPlans$default(RouteNavigator.INSTANCE, SubscriptionInfoActivity.this,
                            "subscription_screen", true, false, false, false, null, null, 248, null);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ultimateSubscriptionCard");
            throw null;
        }
    }

    /**
     * Installs the layout's toolbar as the action bar, sets the title, clears the subtitle and
     * turns on the up arrow. Each step re-reads getSupportActionBar and is skipped when that
     * returns null.
     */
    private final void setupToolbar() {
        setSupportActionBar((Toolbar) _$_findCachedViewById(ResourceIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Subscription details");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            // Makes the up arrow behave like the back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SubscriptionInfoActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Order matters here: the layout must be set before any lookup, and bindViews must come before
     * observeSubscriptions and setupUltimateCard, which read the bound fields.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription_info);
        setupToolbar();
        bindViews();
        observeSubscriptions();
        setupUltimateCard();
    }

    /**
     * Returns the view for an id, checking the lazily created map first. A null result is stored
     * too, but a stored null reads as a miss, so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
