/*
 * Result of a campaign meta sync: a success flag, the campaign metadata list, a sync interval and
 * a global delay. The single-flag constructor sets the list to null and both longs to -1, which
 * marks those values as absent.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.meta.InAppCampaignMeta;

import java.util.List;

/**
 * InApp meta response
 */
public class InAppMetaResponse {

    public final boolean isSyncSuccess;
    public final List<InAppCampaignMeta> campaignMetaList;
    public final long syncInterval;
    public final long globalDelay;

    public InAppMetaResponse(boolean isSyncSuccess) {
        this(isSyncSuccess, null, -1, -1);
    }

    /**
     * The parameter isSuccess is stored in isSyncSuccess.
     */
    public InAppMetaResponse(boolean isSuccess, List<InAppCampaignMeta> campaignMetaList,
                             long syncInterval, long globalDelay) {
        this.isSyncSuccess = isSuccess;
        this.campaignMetaList = campaignMetaList;
        this.syncInterval = syncInterval;
        this.globalDelay = globalDelay;
    }

    /**
     * Compares all four fields. Two null lists count as equal, and otherwise List.equals applies,
     * which depends on order and on each element's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || InAppMetaResponse.class != o.getClass()) {
            return false;
        }

        InAppMetaResponse that = (InAppMetaResponse) o;

        if (isSyncSuccess != that.isSyncSuccess) {
            return false;
        }

        if (syncInterval != that.syncInterval) {
            return false;
        }

        if (globalDelay != that.globalDelay) {
            return false;
        }

        return campaignMetaList != null ? campaignMetaList.equals(
                that.campaignMetaList) : that.campaignMetaList == null;

    }

    @Override
    public String toString() {
        return "InAppMetaResponse{" +
                "\nisSyncSuccess= " + isSyncSuccess +
                ",\ncampaignMetaList= " + campaignMetaList +
                ",\nsyncInterval= " + syncInterval +
                ",\nglobalDelay= " + globalDelay +
                "}";
    }
}
