/*
 * Default in-app callback set. Each method only logs a verbose line containing the campaign, and
 * subclasses can override any of them to react to that event.
 */
package com.moengage.inapp.listener;

import com.moengage.core.Logger;
import com.moengage.inapp.model.InAppCampaign;

/**
 * To receive callbacks for InApp Messages.
 */
public class InAppMessageListener {

    public void onInAppClosed(InAppCampaign campaignPayload) {
        Logger.v("InAppMessageListener onClosed() : InApp Closed callback triggered. Campaign: " + campaignPayload);
    }

    public void onCustomAction(InAppCampaign campaignPayload) {
        Logger.v("InAppMessageListener onCustomAction() : InApp Click custom action triggered. Campaign: " + campaignPayload);
    }

    /**
     * The default returns false after logging; an override supplies its own return value to the
     * caller.
     */
    public boolean onNavigation(InAppCampaign campaignPayload) {
        Logger.v("InAppMessageListener onNavigation() : InApp Click navigation callback triggered. Campaign: " + campaignPayload);
        return false;
    }

    public void onSelfHandledAvailable(InAppCampaign campaignPayload) {
        Logger.v("InAppMessageListener onSelfHandledAvailable() : Self-Handled InApp Callback triggered. Campaign: " + campaignPayload);
    }

    public void onShown(InAppCampaign campaignPayload) {
        Logger.v("InAppMessageListener onShown() : InApp Shown Callback triggered. Campaign: " + campaignPayload);
    }

}
