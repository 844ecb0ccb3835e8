package com.valritor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.chat.FirestoreProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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

    /**
     * Signs the owner in with a store that has two catalogs of items, two orders of customer c1
     * (order-1, order-2), that customer and one enquiry of theirs, and makes it the current store.
     */
    public static void seedShop(String uid) throws InterruptedException {
        seed(uid, "9800000000");
        com.valritor.android.common.AppState.instance.setStoreId(uid);
        FirebaseDatabase.getInstance().getReference("userinfo/" + uid).setValue(Stored.map("phoneNumber", "9800000000"));
        Map<String, Object> items = Stored.map("0", Stored.map("id", 11, "name", "Blue shirt", "price", 500.0, "dP", 450.0,
                "inventory", 5), "1", Stored.map("id", 12, "name", "Red shirt", "price", 400.0));
        FirebaseDatabase.getInstance().getReference("store/" + uid + "/catalogs").setValue(Stored.map(
                "0", Stored.map("id", 1, "name", "Shirts", "items", items),
                "1", Stored.map("id", 2, "name", "Trousers", "items",
                        Stored.map("0", Stored.map("id", 21, "name", "Chinos", "price", 900.0)))));
        Date now = new Date();
        for (String id : Arrays.asList("order-1", "order-2")) {
            FirestoreProvider.getFirestore().collection("orders").document(id).set(Stored.map("id", id, "uid", "100" + id.charAt(6),
                    "storeId", uid, "userId", "c1", "customerName", "Asha", "phoneNumber", "9800000001",
                    "status", "ORDERED", "timestamp", now, "lastUpdated", now, "to", 900.0,
                    "items", Collections.singletonList(Stored.map("catalogId", 1, "productId", 11, "name", "Blue shirt",
                            "price", 450.0, "quantity", 2.0))));
        }
        FirestoreProvider.getFirestore().collection("customers").document("c1").set(Stored.map("id", "c1", "userId", "c1",
                "storeId", uid, "name", "Asha", "phone", "9800000001", "orderCount", 2L));
        FirestoreProvider.getFirestore().collection("enquiries_new").document("e1").set(Stored.map("storeId", uid,
                "userId", "c1", "n", "Asha", "p", "9800000001", "m", "Is the blue shirt in XL?", "cId", 1, "pId", 11, "hR", false,
                "timestamp", now.getTime() / 1000));
        Suspended.await((scope, c) -> com.valritor.android.store2.StoreApi.instance().fetchStore(uid, c));
        Suspended.await((scope, c) -> com.valritor.android.repo.StoreRepo.Companion.getInstance()
                .getLatest(com.valritor.android.repo.StoreRepo.Companion.getStorePath(), c));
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
