/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served): file
 * storage for this one device, one folder a bucket under the app's files folder
 * (files/firebase-storage/<bucket>), its files served at their download URLs by StorageServer.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final Context context;
    final String bucket;
    final File root;

    private FirebaseStorage(FirebaseApp app) {
        this.context = app.getApplicationContext();
        this.bucket = app.getOptions().getStorageBucket();
        this.root = new File(new File(context.getFilesDir(), "firebase-storage"), bucket);
        StorageServer.serve(this);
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
