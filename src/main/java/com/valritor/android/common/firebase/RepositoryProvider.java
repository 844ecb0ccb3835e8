package com.valritor.android.common.firebase;

/**
 * Hands out the one realtime-database repository (FirebaseDatabaseHelper, wrapped with the short
 * names) under the spellings its callers use.
 */
public final class RepositoryProvider {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    public static final RealtimeDatabase repository = new RealtimeDatabase(FirebaseDatabaseHelper.INSTANCE);

    private RepositoryProvider() {
    }

    public static RealtimeDatabase getRepository() {
        return repository;
    }

    public static RealtimeDatabase get() {
        return repository;
    }
}
