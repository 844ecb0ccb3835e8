/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.internal.repository.FirebaseRepository: the
 * FCM module's data, kept by its local data source.
 */
package com.moengage.firebase.internal.repository;

public class FirebaseRepository {
    private final FirebaseLocalDataSource localDataSource;

    public FirebaseRepository(FirebaseLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }
}
