package com.valritor.android.common.firebase;

/**
 * Hands out the one realtime-database repository (FirebaseDatabaseHelper, wrapped with the short
 * names) and the one server session, under the spellings their callers use.
 */
public final class RepositoryProvider {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    public static final RealtimeDatabase repository = new RealtimeDatabase(FirebaseDatabaseHelper.INSTANCE);
    private static final SessionRepository sessionRepository = new SessionRepository();

    private RepositoryProvider() {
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
