/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): the signed-in
 * user. Its ID token is an unsigned JWT carrying the uid, the provider and the issue time.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the uid, provider, metadata, phone number and email fixed at sign-in.
 */
public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String providerId;
    private final FirebaseUserMetadata metadata;
    private final String phoneNumber;
    private final String email;

    FirebaseUser(String uid, String providerId, FirebaseUserMetadata metadata, String phoneNumber, String email) {
        this.uid = uid;
        this.providerId = providerId;
        this.metadata = metadata;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    public List<? extends UserInfo> getProviderData() {
        UserInfo provider = new UserInfo() {
            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getProviderId() {
                return providerId;
            }

            @Override
            public String getPhoneNumber() {
                return phoneNumber;
            }

            @Override
            public String getEmail() {
                return email;
            }
        };
        // As the SDK gives it: the "firebase" entry first, then the sign-in provider's.
        return Arrays.asList(this, provider);
    }

    /**
     * forceRefresh is ignored and a new token is built on every call, whereas the library reuses
     * its cached token unless a refresh is forced.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            long now = System.currentTimeMillis() / 1000L;
            JSONObject payload = new JSONObject()
                    .put("uid", uid)
                    .put("sub", uid)
                    .put("iat", now)
                    .put("exp", now + 3600)
                    .put("firebase", new JSONObject().put("sign_in_provider", providerId));
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            String token = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
            return Tasks.forResult(new GetTokenResult(token, providerId));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
