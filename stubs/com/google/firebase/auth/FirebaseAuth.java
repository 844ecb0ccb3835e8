/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): a plain sign-in
 * service for this one device, one per FirebaseApp name. Signing in with a custom token or a
 * credential makes a FirebaseUser (the uid is the token's "uid" claim, or for a credential the
 * provider's "sub" claim, when the token is a JWT; otherwise derived from the token) and tells the
 * auth state listeners on the main thread. The signed-in user is kept for the process.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final String appName;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth(String appName) {
        this.appName = appName;
    }

    public static FirebaseAuth getInstance() {
        return forName(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return forName(app.getName());
    }

    private static synchronized FirebaseAuth forName(String name) {
        FirebaseAuth auth = INSTANCES.get(name);
        if (auth == null) {
            auth = new FirebaseAuth(name);
            INSTANCES.put(name, auth);
        }
        return auth;
    }

    public FirebaseApp getApp() {
        return FirebaseApp.getInstance(appName);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        String uid = claim(token, "uid");
        return signIn(uid != null ? uid : token, "custom", token);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.getToken();
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        String subject = claim(token, "sub");
        String uid = subject != null ? subject
                : UUID.nameUUIDFromBytes((credential.getProvider() + ":" + token).getBytes(StandardCharsets.UTF_8))
                        .toString().replace("-", "");
        return signIn(uid, credential.getProvider(), token);
    }

    /** Signs uid in; the token's "phone_number" and "email" claims, where it has them, are the user's. */
    private Task<AuthResult> signIn(String uid, String providerId, String token) {
        FirebaseUser previous = currentUser;
        long now = System.currentTimeMillis();
        long created = previous != null && previous.getUid().equals(uid) ? previous.getMetadata().getCreationTimestamp() : now;
        FirebaseUser user = new FirebaseUser(uid, providerId, new FirebaseUserMetadata(created, now),
                claim(token, "phone_number"), claim(token, "email"));
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler().post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            mainHandler().post(() -> listener.onAuthStateChanged(this));
        }
    }

    /** A claim of the token's payload when the token is a JWT, else null. */
    private static String claim(String token, String name) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new JSONObject(payload).optString(name, null);
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
