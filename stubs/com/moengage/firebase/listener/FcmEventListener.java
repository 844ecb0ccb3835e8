/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.listener.FcmEventListener: told of the FCM
 * token and of each FCM message that reaches MoEngage (the app registers none).
 */
package com.moengage.firebase.listener;

import com.google.firebase.messaging.RemoteMessage;

public abstract class FcmEventListener {
    public abstract void onTokenAvailable(String token);

    public abstract void onMessageReceived(RemoteMessage message);
}
