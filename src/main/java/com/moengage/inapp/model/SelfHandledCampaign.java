/*
 * Immutable self-handled campaign made of a payload string, a dismiss interval and a cancel flag.
 * The constructor takes them in the order payload, interval, flag. toString places the payload
 * between quotes as is.
 */
package com.moengage.inapp.model;

public class SelfHandledCampaign {

    public final boolean isCancellable;
    public final long dismissInterval;
    public final String payload;

    public SelfHandledCampaign(String payload, long dismissInterval, boolean isCancellable) {
        this.payload = payload;
        this.dismissInterval = dismissInterval;
        this.isCancellable = isCancellable;
    }

    @Override
    public String toString() {
        return "{" +
                "\"SelfHandledCampaign\":{" +
                "\"payload\":" + "\"" + payload + "\"" +
                ", \"dismissInterval\":" + dismissInterval +
                ", \"isCancellable\":" + isCancellable +
                "}" +
                "}";
    }
}
