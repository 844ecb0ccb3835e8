/*
 * Holds the remote configuration values as public mutable fields, each starting from the matching
 * value in RemoteConfigDefaults. One shared instance is created lazily by getInstance and can be
 * replaced wholesale with setInstance, so readers see whichever object was last installed. equals
 * compares a subset of the fields, while toString prints them all.
 */
package com.moengage.core;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All definitions related to remote configurations are defined in this
 * class which wraps retrieved configuration.
 *
 */

public class RemoteConfig {
    public long pushAmpSyncDelay = RemoteConfigDefaults.defaultPushAmpSyncDelay;

    // Set of blacklisted event names
    public Set<String> blacklistedEvents;

    public boolean isAppEnabled = RemoteConfigDefaults.defaultAppEnabled;

    public boolean isInAppEnabled = RemoteConfigDefaults.defaultInAppEnabled;

    public boolean isGeofenceEnabled = RemoteConfigDefaults.defaultGeofenceEnabled;

    public boolean isPushAmpEnabled = RemoteConfigDefaults.defaultPushAmpEnabled;

    public int eventBatchCount = RemoteConfigDefaults.defaultEventBatchCount;

    //Time to wait before retrying to sync data on failure
    public long dataSyncRetryInterval = RemoteConfigDefaults.defaultDataSyncRetryInterval;

    /**
     * Filled in the constructor with a copy of RemoteConfigDefaults.defaultFlushEvents, so adding
     * to or removing from this set never alters the shared default set.
     */
    public Set<String> flushEvents;

    public boolean isPeriodicFlushEnabled = RemoteConfigDefaults.defaultPeriodicFlushEnabled;

    public long periodicFlushTime = RemoteConfigDefaults.defaultPeriodicFlushTime;

    public long pushAmpCampaignExpiryTime = RemoteConfigDefaults.defaultPushAmpCampaignExpiryTime;

    public boolean isRealTimeTriggerEnabled = RemoteConfigDefaults.defaultRealTimeTriggerEnabled;

    // Interval in milli-seconds
    public long realTimeTriggerBackgroundSyncInterval = RemoteConfigDefaults.defaultRealTimeTriggerBackgroundSyncInterval;

    // Interval in milli-seconds
    public long userAttributeCachingTime = RemoteConfigDefaults.defaultUserAttributeCachingTime;

    // Session inactivity time in milli-seconds
    public long sessionInActiveTime = RemoteConfigDefaults.defaultSessionInActiveTime;

    /**
     * Starts empty and has no default in RemoteConfigDefaults; it appears in toString but plays no
     * part in equals.
     */
    public Set<String> additionalSourceIdentifiers = new HashSet<>();

    public Set<String> gdprWhitelistEventList;

    /**
     * Left null by the constructor, as is blacklistedEvents, until something assigns it, so
     * readers must handle null.
     */
    public List<String> blockedUniqueIdRegex;

    /**
     * Fields with initializers are already set before this body runs; the four fields declared
     * further down have none, so they are assigned here from RemoteConfigDefaults.
     */
    public RemoteConfig() {
        flushEvents = new HashSet<>();
        flushEvents.addAll(RemoteConfigDefaults.defaultFlushEvents);

        gdprWhitelistEventList = new HashSet<>();
        gdprWhitelistEventList.addAll(RemoteConfigDefaults.defaultGdprWhitelistEventList);

        isPushAmpPlusEnabled = RemoteConfigDefaults.defaultPushAmpPlusEnabled;
        // encryptionKey is package-private, so only classes in com.moengage.core can read it.
        encryptionKey = RemoteConfigDefaults.defaultEncryptionKey;
        isRemoteLoggingEnabled = RemoteConfigDefaults.defaultRemoteLoggingEnabled;
        logLevel = RemoteConfigDefaults.defaultLogLevel;
    }

    // Singleton instance
    private static volatile RemoteConfig instance;

    /**
     * Static method to get single copy of this object
     *
     * @return RemoteConfig
     */
    public static RemoteConfig getInstance() {
        // The outer check skips locking once an instance exists; the inner check, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared instance outright; passing null makes the next getInstance call build a
     * fresh default config.
     */
    public static void setInstance(RemoteConfig instance) {
        RemoteConfig.instance = instance;
    }

    public boolean isPushAmpPlusEnabled;

    String encryptionKey;

    public int logLevel;

    public boolean isRemoteLoggingEnabled;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a RemoteConfig.
        if (o == null || RemoteConfig.class != o.getClass()) return false;

        RemoteConfig that = (RemoteConfig) o;

        // Only the fields below take part: additionalSourceIdentifiers, isPushAmpPlusEnabled,
        // encryptionKey, logLevel and isRemoteLoggingEnabled are ignored, so configs that differ
        // only in those compare equal.
        if (pushAmpSyncDelay != that.pushAmpSyncDelay) return false;
        if (isAppEnabled != that.isAppEnabled) return false;
        if (isInAppEnabled != that.isInAppEnabled) return false;
        if (isGeofenceEnabled != that.isGeofenceEnabled) return false;
        if (isPushAmpEnabled != that.isPushAmpEnabled) return false;
        if (eventBatchCount != that.eventBatchCount) return false;
        if (dataSyncRetryInterval != that.dataSyncRetryInterval) return false;
        if (isPeriodicFlushEnabled != that.isPeriodicFlushEnabled) return false;
        if (periodicFlushTime != that.periodicFlushTime) return false;
        if (pushAmpCampaignExpiryTime != that.pushAmpCampaignExpiryTime) return false;
        if (isRealTimeTriggerEnabled != that.isRealTimeTriggerEnabled) return false;
        if (realTimeTriggerBackgroundSyncInterval != that.realTimeTriggerBackgroundSyncInterval)
            return false;
        if (userAttributeCachingTime != that.userAttributeCachingTime) return false;
        if (sessionInActiveTime != that.sessionInActiveTime) return false;
        // Null-aware set comparison: two nulls match, but a null set never equals an empty one, so
        // a freshly constructed config with a null blacklist differs from one given an empty
        // blacklist.
        if (blacklistedEvents != null ? !blacklistedEvents.equals(that.blacklistedEvents) : that.blacklistedEvents != null)
            return false;
        if (flushEvents != null ? !flushEvents.equals(that.flushEvents) : that.flushEvents != null)
            return false;
        if (gdprWhitelistEventList != null ? !gdprWhitelistEventList.equals(that.gdprWhitelistEventList) : that.gdprWhitelistEventList != null)
            return false;
        // List equality depends on order, so the same patterns in a different order make the
        // configs unequal.
        return blockedUniqueIdRegex != null ? blockedUniqueIdRegex.equals(that.blockedUniqueIdRegex) : that.blockedUniqueIdRegex == null;
    }

    @Override
    public String toString() {
        // Lists every field, including those that equals ignores, with encryptionKey wrapped in
        // single quotes.
        return "RemoteConfig{" +
                "pushAmpSyncDelay=" + pushAmpSyncDelay +
                ", blacklistedEvents=" + blacklistedEvents +
                ", isAppEnabled=" + isAppEnabled +
                ", isInAppEnabled=" + isInAppEnabled +
                ", isGeofenceEnabled=" + isGeofenceEnabled +
                ", isPushAmpEnabled=" + isPushAmpEnabled +
                ", eventBatchCount=" + eventBatchCount +
                ", dataSyncRetryInterval=" + dataSyncRetryInterval +
                ", flushEvents=" + flushEvents +
                ", isPeriodicFlushEnabled=" + isPeriodicFlushEnabled +
                ", periodicFlushTime=" + periodicFlushTime +
                ", pushAmpCampaignExpiryTime=" + pushAmpCampaignExpiryTime +
                ", isRealTimeTriggerEnabled=" + isRealTimeTriggerEnabled +
                ", realTimeTriggerBackgroundSyncInterval=" + realTimeTriggerBackgroundSyncInterval +
                ", gdprWhitelistEventList=" + gdprWhitelistEventList +
                ", userAttributeCachingTime=" + userAttributeCachingTime +
                ", blockedUniqueIdRegex=" + blockedUniqueIdRegex +
                ", sessionInActiveTime=" + sessionInActiveTime +
                ", additionalSourceIdentifiers=" + additionalSourceIdentifiers +
                ", isPushAmpPlusEnabled=" + isPushAmpPlusEnabled +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", logLevel=" + logLevel +
                ", isRemoteLoggingEnabled=" + isRemoteLoggingEnabled +
                '}';
    }
}
