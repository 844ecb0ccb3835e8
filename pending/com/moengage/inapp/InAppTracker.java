/*
 * Singleton tracker with hook methods for events, campaign list updates and removals, activity
 * starts, and campaigns being shown or dismissed. Every hook here has an empty body, so calling
 * one changes no state.
 */
package com.moengage.inapp;

import android.content.Context;

import com.moengage.inapp.model.enums.InAppDisplayState;
import com.moengage.inapp.model.meta.InAppCampaignMeta;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class InAppTracker {
    
    private static InAppTracker instance;
    
    /**
     * Per-instance map, while the two maps below are static and so belong to the class rather than
     * to the single instance.
     */
    private final HashMap<String, Object> currentScreenObjects = new HashMap<>();

    private static final HashMap<String, String> screenPathMap = new HashMap<>();
    
    private static final HashMap<String, JSONObject> screenNameMap = new HashMap<>();

    private InAppTracker() {

    }

    /**
     * Same double-checked locking as the other singletons: lock only while the instance is still
     * null, then check again inside the lock.
     */
    public static InAppTracker getInstance() {
        if (null == instance) {
            synchronized (InAppTracker.class) {
                if (null == instance) {
                    instance = new InAppTracker();
                }
            }
        }
        return instance;
    }

    public void onEvent(String eventName, String gson, String attributes) {

    }

    public void onCampaignsUpdated(List<InAppCampaignMeta> modifiedList) {

    }

    public void onCampaignsRemoved(List<InAppCampaignMeta> removedList) {

    }

    public void onActivityStarted(Context context) {

    }

    public void onCampaignShown(InAppCampaignMeta campaignMeta, InAppDisplayState inAppDisplayState) {

    }

    public void onCampaignDismissed(InAppCampaignMeta campaignMeta, InAppDisplayState inAppDisplayState) {

    }
}
