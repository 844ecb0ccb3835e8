/*
 * Stand-in for com.google.android.gms.cloudmessaging.Rpc (play-services-cloud-messaging, served, but
 * its requests go to Google Play services, which this host lacks): the one point through which the
 * served Firebase messaging and instance-id libraries reach Firebase Cloud Messaging's registration
 * server for a push token. Here that server is this class: it issues a token once per install, keeps
 * it in the app's preferences, and answers every later request with the same token.
 */
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class Rpc {
    private static final String TOKEN = "registration_id";
    private final SharedPreferences install;

    public Rpc(Context context) {
        install = context.getSharedPreferences("cloudmessaging.registration", Context.MODE_PRIVATE);
    }

    /** Answers a token request as the registration server would: the install's token. */
    public Task<Bundle> send(Bundle request) {
        Bundle response = new Bundle();
        response.putString(TOKEN, token());
        return Tasks.forResult(response);
    }

    private synchronized String token() {
        String token = install.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
            install.edit().putString(TOKEN, token).apply();
        }
        return token;
    }
}
