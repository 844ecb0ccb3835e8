/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served): a
 * document database for this one device, kept in memory per process, one per FirebaseApp name. Each
 * starts with the documents that the server holds before the app writes any (the default theme),
 * from firestore.json beside this file: a document's path to its fields.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final DocumentStore store = new DocumentStore();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
        try (Reader file = new InputStreamReader(FirebaseFirestore.class.getResourceAsStream("firestore.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(file).getAsJsonObject().entrySet()) {
                new DocumentReference(this, entry.getKey()).set(new Gson().fromJson(entry.getValue(), Map.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FirebaseFirestore getInstance() {
        return forName(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return forName(app.getName());
    }

    private static synchronized FirebaseFirestore forName(String name) {
        FirebaseFirestore firestore = INSTANCES.get(name);
        if (firestore == null) {
            firestore = new FirebaseFirestore();
            INSTANCES.put(name, firestore);
        }
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, normalize(collectionPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    static String normalize(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty() || trimmed.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + ")");
        }
        return trimmed;
    }
}
