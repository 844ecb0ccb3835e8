/*
 * Builds live Firestore queries over app-install records for the current store. One instance is
 * shared through Companion, a SingletonHolder given AppInstallQueriesFactory. The CachedFetcher
 * base gets a supplier that returns the AppInstallRepository singleton. queryByAppId filters the
 * "app_installs" collection and passes the query to queryLiveData on getLazyValue(), which turns
 * snapshots into PlatformAppInstall lists.
 */
package com.valritor.android.valritor_platform.app_install;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.common.firebase.FirebaseSession;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInstallQueries extends CachedFetcher<PlatformAppInstall> {
    public static final Companion Companion = new Companion(null);
    // Kotlin callers reach the Companion's instance under the class name.
    public static AppInstallQueries getInstance() {
        return Companion.getInstance();
    }
    /**
     * Filled on the first getFirestore() call through FirestoreInitializer. Kotlin's default lazy
     * is synchronized, so concurrent first calls still produce one value that is reused.
     */
    private final Lazy firestoreLazy = LazyKt.lazy(FirestoreInitializer.INSTANCE);

    public AppInstallQueries() {
        super(new AppInstallRepositoryProvider(AppInstallRepository.Companion));
    }

    private final FirebaseFirestore getFirestore() {
        return (FirebaseFirestore) this.firestoreLazy.getValue();
    }

    public static final class Companion extends SingletonHolder<AppInstallQueries> {
        private Companion() {
            super(AppInstallQueriesFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final LiveData<List<PlatformAppInstall>> queryByAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        // Matches both appId and the store id that FirebaseSession holds at call time, and caps
        // the result at one document, so the list has at most one install. A later store change
        // needs a new call.
        Query query = getFirestore().collection("app_installs").whereEqualTo("appId", appId).whereEqualTo("storeId", FirebaseSession.Companion.getStoreId()).limit(1L);
        Intrinsics.checkNotNullExpressionValue(query, "fireStoreInstance\n      \u2026())\n            .limit(1)");

        return getLazyValue().queryLiveData(query);
    }
}
