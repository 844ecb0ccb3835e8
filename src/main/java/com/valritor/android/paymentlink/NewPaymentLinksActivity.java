/*
 * Screen that lists the shared PaymentLinksRepository's payment links in two cards, pending and
 * completed, with an add button that opens ManualOrderActivity in payment-link mode. Each emission
 * of the links rebuilds both lists. A null list shows only the empty list view. Otherwise links
 * with an empty paidBy go to pending and the rest to completed, and a card with no entries is
 * hidden. Views are looked up through a per-activity cache keyed by view id.
 */
package com.valritor.android.paymentlink;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.PaymentLink;
import com.valritor.android.PaymentLinksRepository;
import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.ui.UiExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class NewPaymentLinksActivity extends AppCompatActivity {
    /**
     * Map from view id to view, created on first lookup and kept for the life of the activity.
     */
    private HashMap _$_findViewCache;
    /**
     * The view model is resolved on first use from the shared PaymentLinksRepository instance, not
     * per activity.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(ViewModelInitializer.INSTANCE);

    private final PaymentLinksRepository getViewModel() {
        return (PaymentLinksRepository)this.viewModel$delegate.getValue();
    }

    /**
     * Returns the view for an id and calls findViewById only when the cache has no non-null entry.
     * A null result is stored too, but get then yields null again, so an id missing from the
     * layout is searched on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Wires the add button and subscribes to the links with this activity as lifecycle owner.
     * Updates therefore reach the observer only while the activity is started, and the observer is
     * removed when it is destroyed.
     */
    public final void observePayments() {
        ((AppCompatButton)_$_findCachedViewById(ResourceIds.buttonAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                NewPaymentLinksActivity activity = NewPaymentLinksActivity.this;
                // IntentExtrasInitializer sets mode to paymentLink on the launch intent for
                // ManualOrderActivity.
                ActivityLauncher.launch$default(activityLauncher, activity, ManualOrderActivity.class, false, 0, null, IntentExtrasInitializer.INSTANCE, 24, null);
            }
        });
        // Every emission runs the whole body below, so adapters and layout managers are replaced
        // each time rather than updated.
        this.getViewModel().getPaymentLinks().observe(this, new Observer<List<PaymentLink>>() {

            @Override
            public void onChanged(List<PaymentLink> payments) {
                // A null list switches to the empty state. An empty but non-null list takes the
                // other path, where both cards end up hidden and the add button stays visible.
                if (payments == null) {
                    View[] emptyViews = new View[1];
                    RecyclerView emptyRecyclerView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.emptyRecyclerView);
                    emptyViews[0] = emptyRecyclerView;
                    UiExtensions.showViews(emptyViews);
                    // Both cards and the add button are hidden together, so the empty state offers
                    // no way to add a link.
                    UiExtensions.hideViews(new View[]{(CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsCard), (CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsCard), (AppCompatButton)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.buttonAdd)});
                    PaymentLinkAdapter emptyAdapter = new PaymentLinkAdapter(NewPaymentLinksActivity.this, CollectionsKt.emptyList(), null, 4, null);
                    RecyclerView emptyListView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.emptyRecyclerView);
                    emptyListView.setAdapter(emptyAdapter);
                    RecyclerView emptyListLayoutView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.emptyRecyclerView);
                    // The empty view gets an adapter over an empty list and a vertical linear
                    // layout.
                    emptyListLayoutView.setLayoutManager(new LinearLayoutManager(NewPaymentLinksActivity.this));
                    return;
                }
                // Hides the empty view and first shows both cards and the button; the checks below
                // may hide a card again.
                UiExtensions.hideViews((RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.emptyRecyclerView));
                View[] listViews = new View[3];
                CardView pendingCard = (CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsCard);
                listViews[0] = pendingCard;
                CardView completedCard = (CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsCard);
                listViews[1] = completedCard;
                AppCompatButton addButton = (AppCompatButton)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.buttonAdd);
                listViews[2] = addButton;
                UiExtensions.showViews(listViews);
                // Pending means paidBy is empty. For example, three links where only the second
                // has a non-empty paidBy give two pending and one completed.
                List<PaymentLink> pendingPayments = new ArrayList<>();
                for (PaymentLink payment : payments) {
                    if (payment.getPaidBy().isEmpty()) {
                        pendingPayments.add(payment);
                    }
                }
                // A card is hidden when its group is empty, but its adapter is still set below.
                if (pendingPayments.isEmpty()) {
                    UiExtensions.hideViews((CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsCard));
                } else {
                    View[] pendingCardViews = new View[1];
                    CardView pendingCardToShow = (CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsCard);
                    pendingCardViews[0] = pendingCardToShow;
                    UiExtensions.showViews(pendingCardViews);
                }
                // The pending list gets the "PENDING" adapter and a fresh vertical layout manager
                // on every emission.
                PaymentLinkAdapter pendingAdapter = new PaymentLinkAdapter(NewPaymentLinksActivity.this, pendingPayments, "PENDING");
                RecyclerView pendingListView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsRecyclerview);
                pendingListView.setAdapter(pendingAdapter);
                RecyclerView pendingListLayoutView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.pendingPaymentsRecyclerview);
                pendingListLayoutView.setLayoutManager(new LinearLayoutManager(NewPaymentLinksActivity.this));
                // A second pass over the same list takes the complement, so each link lands in
                // exactly one of the two groups.
                List<PaymentLink> paidPayments = new ArrayList<>();
                for (PaymentLink payment : payments) {
                    if (!payment.getPaidBy().isEmpty()) {
                        paidPayments.add(payment);
                    }
                }
                if (paidPayments.isEmpty()) {
                    UiExtensions.hideViews((CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsCard));
                } else {
                    View[] completedCardViews = new View[1];
                    CardView completedCardToShow = (CardView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsCard);
                    completedCardViews[0] = completedCardToShow;
                    UiExtensions.showViews(completedCardViews);
                }
                // The completed group is bound in the same way, with the "COMPLETED" adapter.
                PaymentLinkAdapter completedAdapter = new PaymentLinkAdapter(NewPaymentLinksActivity.this, paidPayments, "COMPLETED");
                RecyclerView completedListView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsRecyclerView);
                completedListView.setAdapter(completedAdapter);
                RecyclerView completedListLayoutView = (RecyclerView)NewPaymentLinksActivity.this._$_findCachedViewById(ResourceIds.completedPaymentsRecyclerView);
                completedListLayoutView.setLayoutManager(new LinearLayoutManager(NewPaymentLinksActivity.this));
            }
        });
    }

    /**
     * Makes toolbarLayout the support action bar, titled Payment links, with an empty subtitle and
     * an up arrow. The action bar is fetched again before each step, and a null result just skips
     * that step.
     */
    public final void setupToolbar() {
        Toolbar toolbarLayout = (Toolbar)findViewById(R.id.toolbarLayout);
        UiExtensions.showViews(new View[]{toolbarLayout});
        setSupportActionBar(toolbarLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Payment links");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow acts as the back button.
        toolbarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NewPaymentLinksActivity.this.onBackPressed();
            }
        });
        // The tint uses a different id, ResourceIds.toolbar, found through the cache. If the
        // layout has no such view, or it has no navigation icon, the tint is skipped. The lookup
        // comes after setDisplayHomeAsUpEnabled, which gives the support toolbar its up icon.
        Toolbar toolbar = (Toolbar)_$_findCachedViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                UiExtensions.tintDrawableWithColor(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must run before setupToolbar and observePayments, because their
        // findViewById calls would otherwise return null.
        setContentView(R.layout.activity_new_payment_links);
        setupToolbar();
        observePayments();
    }
}
