package com.valritor.android.common.firebase;

import com.valritor.android.repo.StoreRepo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Hands out the one realtime-database repository (FirebaseDatabaseHelper, wrapped with the short
 * names) and the one server session, under the spellings their callers use.
 */
public final class RepositoryProvider {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    public static final RealtimeDatabase repository = new RealtimeDatabase(FirebaseDatabaseHelper.INSTANCE);
    private static final SessionRepository sessionRepository = new SessionRepository();

    public static final Companion Companion = new Companion();

    private RepositoryProvider() {
    }

    public static final class Companion {
        private Companion() {
        }

        public RepositoryProvider getInstance() {
            return INSTANCE;
        }
    }

    /** Reads the user's store again from the database, so the app's current store is its latest. */
    public void refresh(String userId) {
        if (userId == null) return;
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> StoreRepo.Companion.getInstance().getLatest("/store/" + userId, continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static RealtimeDatabase getRepository() {
        return repository;
    }

    public static RealtimeDatabase get() {
        return repository;
    }

    public static SessionRepository getSessionRepository() {
        return sessionRepository;
    }

    public static SessionRepository getCustomerApi() {
        return sessionRepository;
    }

    public static SessionRepository customerApi() {
        return sessionRepository;
    }
}
