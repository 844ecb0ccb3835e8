/*
 * Supplies the starting value for every RemoteConfig field through static fields, most of them
 * public and none of them final, so they can be reassigned at runtime. RemoteConfig reads them
 * when it is constructed, so a change here affects only configs built afterwards.
 */
package com.moengage.core;

import com.moe.pushlibrary.constants.EventConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * This class contains all the default values for Remote Configuration.
 *
 */
public class RemoteConfigDefaults {
    //3 hours in milli-seconds
    public static long defaultPushAmpSyncDelay = 3 * 60 * 60 * 1000;

    public static boolean defaultAppEnabled = true;

    public static boolean defaultInAppEnabled = true;

    public static boolean defaultGeofenceEnabled = true;

    public static boolean defaultPushAmpEnabled = false;

    public static int defaultEventBatchCount = 30;

    //30 minutes in milli-seconds
    public static long defaultDataSyncRetryInterval = 30 * 60 * 1000;

    public static boolean defaultPeriodicFlushEnabled = true;

    /**
     * No unit is stated for this value, unlike the millisecond intervals around it.
     */
    public static long defaultPeriodicFlushTime = 60;

    //28 Days in milli-seconds
    public static long defaultPushAmpCampaignExpiryTime = 24L * 28 * 60 * 60 * 1000;

    public static boolean defaultRealTimeTriggerEnabled = false;

    //3 hours in milli-seconds
    public static long defaultRealTimeTriggerBackgroundSyncInterval = 3 * 60 * 60 * 1000;

    //30 minutes in milli-seconds
    public static long defaultUserAttributeCachingTime = 30 * 60 * 1000;

    //default 30 minutes in milli-seconds
    public static long defaultSessionInActiveTime = 30 * 60 * 1000;

    /**
     * Shared mutable set; RemoteConfig copies its contents rather than keeping a reference, so
     * edits made on a config never reach it.
     */
    public static Set<String> defaultFlushEvents = new HashSet<>();

    static {
        // Static initializers run in textual order, so the set declared above already exists when
        // this block adds to it.
        defaultFlushEvents.add("NOTIFICATION_RECEIVED_MOE");
    }

    public static Set<String> defaultGdprWhitelistEventList = new HashSet<>();

    static {
        // Mixes string literals with constants from EventNames and EventConstants; since this is a
        // HashSet, any constant equal to a literal here is stored only once.
        defaultGdprWhitelistEventList.add("NOTIFICATION_RECEIVED_MOE");
        defaultGdprWhitelistEventList.add("NOTIFICATION_CLICKED_MOE");
        defaultGdprWhitelistEventList.add(EventNames.EVENT_ACTION_APP_OPEN);
        defaultGdprWhitelistEventList.add(EventNames.EVENT_ACTION_APP_CRASH);
        defaultGdprWhitelistEventList.add(EventNames.SESSION_START);
        defaultGdprWhitelistEventList.add(EventNames.SESSION_END);
        defaultGdprWhitelistEventList.add("EVENT_ACTION_COUPON_CODE_COPY");
        defaultGdprWhitelistEventList.add(EventConstants.EVENT_ACTION_APP_UPGRADE);
        defaultGdprWhitelistEventList.add(EventConstants.EVENT_ACTION_REGISTER);
        defaultGdprWhitelistEventList.add("EVENT_ACTION_ACTIVITY_START");
        defaultGdprWhitelistEventList.add(EventConstants.EVENT_ACTION_USER_ATTRIBUTES);
        defaultGdprWhitelistEventList.add("TOKEN_EVENT");
        defaultGdprWhitelistEventList.add("MOE_APP_EXIT");
        defaultGdprWhitelistEventList.add("INSTALL");
        defaultGdprWhitelistEventList.add("UPDATE");
        defaultGdprWhitelistEventList.add(EventNames.GEOFENCE_ENTERED);
        defaultGdprWhitelistEventList.add(EventNames.GEOFENCE_EXITED);
        defaultGdprWhitelistEventList.add(EventNames.GEOFENCE_CAMPAIGN_TRACK_EVENT);
        defaultGdprWhitelistEventList.add(EventNames.GEOFENCE_SYNC_REQUEST);
        defaultGdprWhitelistEventList.add(EventNames.INAPP_CALL_TO_ACTION_CLICKED);
    }

    /**
     * Public like the defaults above, unlike the three below, which are package-private and
     * reachable only within com.moengage.core.
     */
    public static boolean defaultPushAmpPlusEnabled = true;

    static String defaultEncryptionKey = "YOUR_ENCRYPTION_KEY";

    static boolean defaultRemoteLoggingEnabled = false;

    static int defaultLogLevel = 0;
}
