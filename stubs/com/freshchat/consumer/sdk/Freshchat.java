/*
 * Stand-in for the Freshchat support-chat SDK's com.freshchat.consumer.sdk.Freshchat (not served by any
 * registry here, and its chat server cannot be reached): keeps the configuration, user, push token
 * and properties in memory, queues the messages sent, and has no conversation or FAQ screens to show.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Freshchat {
    private static Freshchat instance;
    private final Context context;
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<FreshchatMessage> outbox = new ArrayList<>();
    private final List<Map<String, String>> inbox = new ArrayList<>();
    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatUser user = new FreshchatUser();
    private String pushToken;
    private String externalId;
    private String restoreId;

    private Freshchat(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat(context);
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    // There is no chat server to show conversations from.
    public static void showConversations(Context context) {
    }

    // There is no FAQ server to show articles from.
    public static void showFAQs(Context context, FaqOptions options) {
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        getInstance(context).outbox.add(message);
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        if (isFreshchatNotification(message)) getInstance(context).inbox.add(message.getData());
    }
}
