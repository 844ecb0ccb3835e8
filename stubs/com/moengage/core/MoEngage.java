/*
 * Stand-in for the MoEngage SDK's com.moengage.core.MoEngage (the SDK is not served by any registry
 * here, and its servers cannot be reached): the settings an app starts MoEngage with, kept for the
 * other stand-ins (the notification icons for push messages).
 */
package com.moengage.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the configuration last passed to initialise in one static slot, and a later call replaces
 * it. Of the values the Builder collects, only the two notification icons are read back; each
 * reads as 0 until initialise has run, and also when its setter was never called.
 */
public final class MoEngage {
    private static MoEngage initialised;
    private final Application application;
    private final String appId;
    private final List<Class<?>> inAppOptOutActivities;
    private final int smallIcon;
    private final int largeIcon;
    private final boolean tokenRegistrationOptedOut;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        inAppOptOutActivities = builder.inAppOptOutActivities;
        smallIcon = builder.smallIcon;
        largeIcon = builder.largeIcon;
        tokenRegistrationOptedOut = builder.tokenRegistrationOptedOut;
    }

    public static synchronized void initialise(MoEngage moEngage) {
        initialised = moEngage;
    }

    static synchronized MoEngage getInitialised() {
        return initialised;
    }

    public static int getNotificationSmallIcon() {
        MoEngage moEngage = getInitialised();
        return moEngage == null ? 0 : moEngage.smallIcon;
    }

    public static int getNotificationLargeIcon() {
        MoEngage moEngage = getInitialised();
        return moEngage == null ? 0 : moEngage.largeIcon;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private final List<Class<?>> inAppOptOutActivities = new ArrayList<>();
        private int smallIcon;
        private int largeIcon;
        private boolean tokenRegistrationOptedOut;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder optOutInAppOnActivity(List<Class<?>> activities) {
            inAppOptOutActivities.addAll(activities);
            return this;
        }

        public Builder setNotificationSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setNotificationLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder optOutTokenRegistration() {
            tokenRegistrationOptedOut = true;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
