/*
 * Holds whether a campaign is enabled, with an optional campaign id and an optional payload. The
 * shorter constructors leave the omitted value null, so an instance may carry the id, the payload,
 * both or neither.
 */
package com.moengage.inapp.model;

public class InAppCampaignInfo {

    public final boolean isEnabled;

    public final String campaignId;

    public final CampaignPayload payload;

    public InAppCampaignInfo(boolean isEnabled) {
        this(isEnabled, null, null);
    }

    public InAppCampaignInfo(boolean isEnabled, String campaignId) {
        this(isEnabled, campaignId, null);
    }

    public InAppCampaignInfo(boolean isEnabled, CampaignPayload payload) {
        this(isEnabled, null, payload);
    }

    public InAppCampaignInfo(boolean isEnabled, String campaignId, CampaignPayload payload) {
        this.isEnabled = isEnabled;
        this.campaignId = campaignId;
        this.payload = payload;
    }

}
