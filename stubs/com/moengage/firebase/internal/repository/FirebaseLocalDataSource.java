/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.internal.repository.FirebaseLocalDataSource:
 * the device storage of MoEngage's FCM module, over the application context.
 */
package com.moengage.firebase.internal.repository;

import android.content.Context;

public class FirebaseLocalDataSource {
    private final Context context;

    public FirebaseLocalDataSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
