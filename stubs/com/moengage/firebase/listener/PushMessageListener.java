/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.listener.PushMessageListener: told of each
 * MoEngage push message (the app registers none).
 */
package com.moengage.firebase.listener;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public abstract class PushMessageListener {
    public abstract void onPushReceived(Context context, RemoteMessage message);
}
