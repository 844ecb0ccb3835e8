/*
 * Campaign data passed to listener callbacks: an id and a name plus optional custom action,
 * self-handled campaign and navigation action. The five-argument constructor can set any mix of
 * the three. Each shorter constructor sets at most one and leaves the rest null, so callers must
 * null-check whichever field they read.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.actions.InAppCustomAction;
import com.moengage.inapp.model.actions.InAppNavigationAction;

public class InAppCampaign {

    public final String campaignId;
    public final String campaignName;
    public final InAppCustomAction customAction;
    public final SelfHandledCampaign selfHandledCampaign;
    public final InAppNavigationAction navigationAction;

    public InAppCampaign(String campaignId, String campaignName) {
        this(campaignId, campaignName, null, null, null);
    }

    /**
     * The three one-extra constructors differ only in the parameter type, which picks the field to
     * fill; the other two stay null.
     */
    public InAppCampaign(String campaignId, String campaignName, InAppCustomAction customAction) {
        this(campaignId, campaignName, customAction, null, null);
    }

    public InAppCampaign(String campaignId, String campaignName, SelfHandledCampaign selfHandledCampaign) {
        this(campaignId, campaignName, null, selfHandledCampaign, null);
    }

    public InAppCampaign(String campaignId, String campaignName, InAppNavigationAction navigationAction) {
        this(campaignId, campaignName, null, null, navigationAction);
    }

    public InAppCampaign(String campaignId, String campaignName, InAppCustomAction customAction,
                     SelfHandledCampaign selfHandledCampaign, InAppNavigationAction navigationAction) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.customAction = customAction;
        this.selfHandledCampaign = selfHandledCampaign;
        this.navigationAction = navigationAction;
    }

    /**
     * Prints all five fields, and any optional field that was not set prints as null.
     */
    @Override
    public String toString() {
        return "MoEInAppCampaign{" +
                "campaignId='" + campaignId + '\'' +
                ", campaignName='" + campaignName + '\'' +
                ", customAction=" + customAction +
                ", selfHandledCampaign=" + selfHandledCampaign +
                ", navigationAction=" + navigationAction +
                '}';
    }
}
