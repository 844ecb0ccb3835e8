/*
 * Reads Subscription documents from the Firestore "subscriptions" collection whose storeId equals
 * the current authId, and sorts them into active or expired. There are two routes.
 * activeSubscriptions and expiredSubscriptions filter on the server by plan name and endTime.
 * observeFiltered watches every store subscription and filters in the app with hasKnownPlanType
 * and isActive, which also honours remainingQuota. Every stream is LiveData from observeList on
 * the getLazyValue() object, supplied through SubscriptionRepositoryGetter.
 */
package com.valritor.android.repo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.x_2;

import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.common.ui.PlanType;
import com.valritor.android.models.Subscription;
import com.google.firebase.firestore.Query;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionRepository extends CachedFetcher<Subscription> {
    public static final SubscriptionRepository.Companion companion = new SubscriptionRepository.Companion(null);

    /**
     * A non-null remainingQuota decides on its own: the subscription is active if and only if the
     * quota is above zero. So quota 0 with an endTime next year is inactive. Without a quota,
     * active means endTime is after the current time.
     */
    private final boolean isActive(Subscription subscription) {
        Integer remainingQuota = subscription.getRemainingQuota();
        boolean active = false;
        if (remainingQuota != null) {
            Integer quota = subscription.getRemainingQuota();
            Intrinsics.checkNotNull(quota);
            return quota > 0;
        } else {
            Date endTime = subscription.getEndTime();
            try {
                // lets the ParseException handler below compile
                if (false) {
                    throw (ParseException) null;
                }
                active = endTime.after(new Date());
            } catch (ParseException e) {
            }

            return active;
        }
    }

    private final boolean hasKnownPlanType(Subscription subscription) {
        // Compares against the toString of every PlanType value, not a fixed list, so a new enum
        // constant is accepted here automatically. A null subscriptionType never matches.
        PlanType[] planTypes = PlanType.values();
        ArrayList<String> planNames = new ArrayList<>(planTypes.length);
        for (PlanType planType : planTypes) {
            planNames.add(planType.toString());
        }
        return planNames.contains(subscription.getSubscriptionType());
    }

    private final Query storeQuery() {
        // Filters on storeId only, with no plan or date filter. This is the query behind
        // liveStoreSubscriptions.
        Query query = FirestoreProvider.Companion.getInstance().collection("subscriptions").whereEqualTo("storeId", Authenticator.Companion.authId());
        Intrinsics.checkNotNullExpressionValue(query, "fireStoreInstance\n      \u2026, Authenticator.authId())");
        return query;
    }

    public final LiveData<List<Subscription>> activeSubscriptions() {
        Query query = this.activeQuery();
        return this.getLazyValue().observeList(query);
    }

    private final Query activeQuery() {
        // The cutoff Date is taken when the query is built, so the boundary stays fixed for the
        // returned LiveData. A subscription whose endTime passes while it is being observed stays
        // in the result. The seven names are listed explicitly, so a PlanType missing from this
        // list is never returned. remainingQuota is not considered here.
        Query query = FirestoreProvider.Companion.getInstance().collection("subscriptions").whereEqualTo("storeId", Authenticator.Companion.authId()).whereIn("subscriptionType", CollectionsKt.listOf(new String[]{PlanType.PLAN_12_MONTHS.toString(), PlanType.PLAN_1_MONTH.toString(), PlanType.PRO_12_MONTHS.toString(), PlanType.PRO_1_MONTH.toString(), PlanType.VIP_1_MONTH.toString(), PlanType.VIP_12_MONTHS.toString(), PlanType.ULTIMATE_12_MONTHS.toString()})).whereGreaterThan("endTime", new Date());
        Intrinsics.checkNotNullExpressionValue(query, "fireStoreInstance\n      \u2026erThan(\"endTime\", Date())");
        return query;
    }

    public final LiveData<List<Subscription>> expiredSubscriptions() {
        Query query = this.expiredQuery();
        return this.getLazyValue().observeList(query);
    }

    private final Query expiredQuery() {
        // Mirrors activeQuery but uses a strict less-than, so a document whose endTime equals the
        // cutoff exactly matches neither query.
        Query query = FirestoreProvider.Companion.getInstance().collection("subscriptions").whereEqualTo("storeId", Authenticator.Companion.authId()).whereIn("subscriptionType", CollectionsKt.listOf(new String[]{PlanType.PLAN_12_MONTHS.toString(), PlanType.PLAN_1_MONTH.toString(), PlanType.PRO_12_MONTHS.toString(), PlanType.PRO_1_MONTH.toString(), PlanType.VIP_1_MONTH.toString(), PlanType.VIP_12_MONTHS.toString(), PlanType.ULTIMATE_12_MONTHS.toString()})).whereLessThan("endTime", new Date());
        Intrinsics.checkNotNullExpressionValue(query, "fireStoreInstance\n      \u2026ssThan(\"endTime\", Date())");
        return query;
    }

    private final LiveData<List<Subscription>> liveStoreSubscriptions() {
        Query query = this.storeQuery();
        return this.getLazyValue().observeList(query);
    }

    /**
     * context acts as the lifecycle owner, so observation stops when that activity is destroyed.
     * Each call creates a new x_2 and a new observer. With active false, the result keeps
     * known-plan subscriptions that isActive rejects.
     */
    public final LiveData<List<Subscription>> observeFiltered(AppCompatActivity context, boolean active) {
        Intrinsics.checkNotNullParameter(context, "context");
        final x_2 liveData = new x_2<>();
        Observer<List<Subscription>> observer = new Observer<List<Subscription>>() {
            @Override
            public final void onChanged(List<Subscription> subscriptions) {
                Collection filtered;
                if (subscriptions != null) {
                    filtered = new ArrayList<>();
                    Iterator<Subscription> iterator = subscriptions.iterator();
                    while (iterator.hasNext()) {
                        Subscription subscription = iterator.next();
                        boolean keep = false;
                        if (hasKnownPlanType(subscription)) {
                            if (active) {
                                keep = isActive(subscription);
                            } else if (!isActive(subscription)) {
                                keep = true;
                            }
                        }
                        if (keep) {
                            filtered.add(subscription);
                        }
                    }
                } else {
                    // A null emission still pushes an empty list, so observers are cleared rather
                    // than left holding earlier data.
                    filtered = CollectionsKt.emptyList();
                }

                // toSet drops duplicates by Subscription equality and keeps first-seen order; the
                // result is then copied back to a mutable list. For example, [A, B, A] becomes [A,
                // B].
                List result = CollectionsKt.toMutableList(CollectionsKt.toSet(filtered));
                liveData.m(result);
            }
        };
        this.liveStoreSubscriptions().observe(context, observer);
        return liveData;
    }

    public final List<PlanType> toPlanTypes(List<Subscription> packages) {
        Intrinsics.checkNotNullParameter(packages, "packages");
        ArrayList<PlanType> planTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages, 10));
        Iterator<Subscription> iterator = packages.iterator();

        while (iterator.hasNext()) {
            // valueOf throws IllegalArgumentException for any subscriptionType that is not a
            // PlanType constant name, so the list must hold only known plan types. Output order
            // matches input order.
            planTypes.add(PlanType.valueOf(iterator.next().getSubscriptionType()));
        }

        return planTypes;
    }

    public SubscriptionRepository() {
        // The getter targets the apis package's SubscriptionRepository, a separate class with the
        // same simple name.
        super(new SubscriptionRepositoryGetter(com.valritor.android.apis.SubscriptionRepository.Companion));
    }

    public static final class Companion extends SingletonHolder<SubscriptionRepository> {
        private Companion() {
            super(SubscriptionRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static shortcut to companion.getInstance().
     */
    public static SubscriptionRepository getInstance() {
        return companion.getInstance();
    }
}
