/*
 * Immutable description of a campaign to display: ids, name, optional primary container and widget
 * id, alignment, template type and id, cancel flag, dismiss interval and the raw JSON. All three
 * constructors delegate to the package-private full one. The public one without a template id
 * leaves templateId null. The one without a container sets primaryContainer to null and
 * primaryWidget to -1.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.enums.InAppAlignment;

import org.json.JSONObject;

/**
 * Payload for displaying a InApp Message
 */
public class CampaignPayload {

    public final String campaignId;
    public final String campaignName;
    public final InAppContainer primaryContainer;
    public final int primaryWidget;
    public final InAppAlignment alignment;
    public final String templateType;
    public final String templateId;
    public final boolean isCancellable;
    public final long dismissInterval;
    public final JSONObject campaignPayload;

    /**
     * Takes templateType before alignment, then swaps them into the full constructor's order;
     * templateId is passed as null.
     */
    public CampaignPayload(String campaignId, String campaignName, InAppContainer primaryContainer,
            int primaryWidget, String templateType, InAppAlignment alignment,
            boolean isCancellable, long dismissInterval, JSONObject payload) {
        this(campaignId, campaignName, primaryContainer, primaryWidget, alignment,
                templateType, isCancellable, dismissInterval, payload, null);
    }

    /**
     * Every field is set only here; the parameter named payload is stored in campaignPayload.
     */
    CampaignPayload(String campaignId, String campaignName, InAppContainer primaryContainer, int primaryWidget,
                    InAppAlignment alignment, String templateType, boolean isCancellable, long dismissInterval,
                    JSONObject payload, String templateId) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.primaryContainer = primaryContainer;
        this.primaryWidget = primaryWidget;
        this.alignment = alignment;
        this.templateType = templateType;
        this.isCancellable = isCancellable;
        this.dismissInterval = dismissInterval;
        this.campaignPayload = payload;
        this.templateId = templateId;
    }

    public CampaignPayload(String campaignId, String campaignName, InAppAlignment alignment,
                           String templateType, boolean isCancellable, long dismissInterval,
                           JSONObject payload, String templateId) {
        // Used when there is no primary container: null and -1 stand for no container and no
        // widget.
        this(campaignId, campaignName, null, -1, alignment, templateType,
                isCancellable, dismissInterval, payload, templateId);
    }

    /**
     * templateId is not included in this text.
     */
    @Override
    public String toString() {
        return "CampaignPayload{" +
                "campaignId='" + campaignId + '\'' +
                ", campaignName='" + campaignName + '\'' +
                ", primaryContainer=" + primaryContainer +
                ", primaryWidget=" + primaryWidget +
                ", alignment=" + alignment +
                ", templateType='" + templateType + '\'' +
                ", isCancellable=" + isCancellable +
                ", dismissInterval=" + dismissInterval +
                ", campaignPayload=" + campaignPayload +
                '}';
    }
}
