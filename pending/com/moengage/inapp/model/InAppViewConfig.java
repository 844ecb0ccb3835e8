/*
 * Display settings for an in-app view: a view id, a dismissible flag, an optional campaign and a
 * full-screen flag. Each shorter constructor passes null for a missing campaign and false for a
 * missing full-screen flag.
 */
package com.moengage.inapp.model;

public class InAppViewConfig {

    public final boolean isDismissible;
    public final int viewId;
    public final CampaignPayload campaign;
    public final boolean isFullScreen;

    public InAppViewConfig(int viewId, boolean isDismissible) {
        this(viewId, isDismissible, null);
    }

    public InAppViewConfig(int viewId, boolean isDismissible, boolean isFullScreen) {
        this(viewId, isDismissible, null, isFullScreen);
    }

    public InAppViewConfig(int viewId, boolean isDismissible, CampaignPayload campaign) {
        this(viewId, isDismissible, campaign, false);
    }

    public InAppViewConfig(int viewId, boolean isDismissible, CampaignPayload campaign,
                           boolean isFullScreen) {
        this.viewId = viewId;
        this.isDismissible = isDismissible;
        this.campaign = campaign;
        this.isFullScreen = isFullScreen;
    }

    /**
     * The id and both flags are compared first. CampaignPayload does not override equals, so two
     * campaigns match only when they are the same object or both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || InAppViewConfig.class != o.getClass()) {
            return false;
        }

        InAppViewConfig that = (InAppViewConfig) o;

        if (viewId != that.viewId) {
            return false;
        }

        if (isDismissible != that.isDismissible) {
            return false;
        }

        if (isFullScreen != that.isFullScreen) {
            return false;
        }

        return campaign != null ? campaign.equals(that.campaign) : that.campaign == null;
    }

}
