package com.valritor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.chat.FirestoreProvider;

import java.util.HashMap;
import java.util.Map;

/** What sign-in and store creation leave on the backend for the tests that start signed in. */
public final class SignedInOwner {
    private SignedInOwner() {
    }

    /**
     * Signs the owner in and seeds their store: the store's meta document and the store node, with
     * the phone number when one is given.
     */
    public static void seed(String uid, String phoneNumber) {
        FirebaseAuth.getInstance().signInWithCustomToken(uid);
        Map<String, Object> storeMeta = new HashMap<>();
        storeMeta.put("hasBusiness", true);
        storeMeta.put("storeCreated", true);
        FirestoreProvider.getFirestore().collection("store-meta").document(uid).set(storeMeta);
        Map<String, Object> meta = new HashMap<>();
        meta.put("id", uid);
        meta.put("name", "Corner Shop");
        if (phoneNumber != null) meta.put("phoneNumber", phoneNumber);
        FirebaseDatabase.getInstance().getReference("store/" + uid + "/meta").setValue(meta);
    }

    /** The screen the activity starts next; the loading screen decides on background threads. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }
}
