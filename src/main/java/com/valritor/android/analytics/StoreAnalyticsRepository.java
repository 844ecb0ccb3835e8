/*
 * Reads per-store analytics through the repository that RepositoryProvider supplies and turns the
 * returned snapshot into a StoreAnalytics. fetch passes a parser built on parseSnapshot, and
 * remove and update write through the same repository. parseSnapshot walks a two-level tree whose
 * keys are month and day numbers. It flattens every day node into StoreAnalytics.data, stamping
 * the month and day taken from the keys. Its Companion, a SingletonHolder built from
 * StoreAnalyticsRepositoryFactory, supplies the instance getInstance returns.
 */
package com.valritor.android.analytics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.google.firebase.database.DataSnapshot;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class StoreAnalyticsRepository implements DataStore<StoreAnalytics> {

    @NotNull
    final public static Companion Companion = new Companion(null);

    /**
     * Hands the path, the database location and the parser to RepositoryProvider's repository and
     * returns its suspended Result.
     */
    @Override
    @Nullable
    final public Object fetch(@NotNull String path, @NotNull Continuation<? super Result<StoreAnalytics>> continuation) {
        // Parses the snapshot and yields the analytics only when parsing succeeded
        Function1<DataSnapshot, StoreAnalytics> parser = it -> parseSnapshot(it).isSuccess() ? (StoreAnalytics) parseSnapshot(it).getData() : null;
        return RepositoryProvider.getRepository().fetch(path, "https://analytics-db.example", parser, continuation);
    }

    @Override
    @NotNull
    final public LiveData<StoreAnalytics> observe(@NotNull String path) {
        return new MutableLiveData<>();
    }

    @Override
    @Nullable
    final public Object remove(@NotNull String path, @NotNull Continuation<? super Result<Unit>> continuation) {
        return RepositoryProvider.getRepository().remove(path, continuation);
    }

    @Override
    @Nullable
    public Object set(@NotNull String path, @NotNull StoreAnalytics data, @NotNull Continuation<? super Result<Unit>> continuation) {
        return Result.FACTORY.success(Unit.INSTANCE);
    }

    /**
     * Joins path and key by plain concatenation, so the caller supplies any separator: path
     * "stats/" with key "views" targets "stats/views", while "stats" with "views" targets
     * "statsviews".
     */
    @Override
    @Nullable
    final public Object update(@NotNull String path, @NotNull String key, @NotNull Object obj, @NotNull Continuation<? super Result<Unit>> continuation) {
        return RepositoryProvider.getRepository().set(path + key, obj, continuation);
    }

    /**
     * Expects month children that contain day children; e.g. a child "3" holding a child "15"
     * yields one StoreAnalyticsNode with month 3 and day 15. Children with null keys, and days
     * whose value maps to null, are skipped.
     */
    public Result<StoreAnalytics> parseSnapshot(@NotNull DataSnapshot snapShot) {
        try {
            StoreAnalytics storeAnalytics = new StoreAnalytics();
            Iterable<DataSnapshot> children = snapShot.getChildren();
            for (DataSnapshot monthSnapshot : children) {
                String monthKey = monthSnapshot.getKey();
                if (monthKey != null) {
                    // A non-numeric month or day key makes parseInt throw NumberFormatException;
                    // the catch below then discards every node gathered so far and returns a
                    // failure.
                    int month = Integer.parseInt(monthKey);
                    Iterable<DataSnapshot> iterable1 = monthSnapshot.getChildren();
                    for (DataSnapshot daySnapshot : iterable1) {
                            String dayKey = daySnapshot.getKey();
                            if (dayKey != null) {
                                int day = Integer.parseInt(dayKey);
                                // Maps the day's fields onto a StoreAnalyticsNode; month and day
                                // are not part of the stored value and are set from the keys
                                // instead.
                                StoreAnalyticsNode storeAnalyticsNode = daySnapshot.getValue(StoreAnalyticsNode.class);
                                if (storeAnalyticsNode != null) {
                                    storeAnalyticsNode.setMonth(month);
                                    storeAnalyticsNode.setDay(day);
                                    // Nodes are appended in snapshot iteration order, months outer
                                    // and days inner.
                                    storeAnalytics.getData().add(storeAnalyticsNode);
                                }
                            }
                        } 
                  }
                }
            return Result.FACTORY.success(storeAnalytics);

            
        } catch (Exception e) {
            // Logs the exception message, or an empty string when it has none, through
            // Analytics.Logger, then returns a failure carrying no data.
            Analytics analytics = Analytics.Logger;
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            analytics.logEvent("paymentLinks_api_convert", message);
            return Result.FACTORY.failure();
        }
    }


    /**
     * Passes StoreAnalyticsRepositoryFactory to SingletonHolder as the builder; the static
     * getInstance delegates here.
     */
    public static final class Companion extends SingletonHolder<StoreAnalyticsRepository> {
        private Companion() {
            super(StoreAnalyticsRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    public static StoreAnalyticsRepository getInstance() {
        return Companion.getInstance();
    }
}
