/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served): file
 * storage for this one device, kept under the app's files folder (files/firebase-storage/<app>).
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final Context context;
    final File root;

    private FirebaseStorage(FirebaseApp app) {
        this.context = app.getApplicationContext();
        this.root = new File(new File(context.getFilesDir(), "firebase-storage"), app.getName());
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return new FirebaseStorage(app);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
