/*
 * Records one state change, CLICKED or SHOWN, in the stored stats of the campaign found by
 * campaignId. It looks the campaign up through data.a.g and, if asked, skips templates that are
 * not self-handled. It then builds new stats from the old ones, writes them with data.a.p and
 * calls data.g(). b_3 is marked only when p reports a count above zero.
 */
package com.moengage.inapp.tasks;

import android.content.Context;

import com.moengage.core.k;
import com.moengage.core.s_2;
import com.moengage.inapp.n.a0.g;
import com.moengage.inapp.n.b0.f;

/**
 * Task that encapsulates the logic of updating the stored campaign state when an in-app campaign is shown or clicked.
 */
public class UpdateCampaignStateTask extends com.moengage.core.e0.c {

    private String campaignId;
    private g state;
    private boolean expectSelfHandled;

    /**
     * This constructor takes state before campaignId and leaves expectSelfHandled false, so the
     * template type is not checked.
     */
    public UpdateCampaignStateTask(Context context, g state, String campaignId) {
        this(context, campaignId, state, false);
    }

    public UpdateCampaignStateTask(Context context, String campaignId, g state, boolean expectSelfHandled) {
        super(context);
        this.campaignId = campaignId;
        this.state = state;
        this.expectSelfHandled = expectSelfHandled;
    }

    @Override
    public String c() {
        return "UPDATE_CAMPAIGN_STATE_TASK";
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public com.moengage.core.e0.g b() {
        try {
            k.h("InApp_4.2.03_UpdateCampaignStateTask execute() : Will log updated in-app state " + state + " for campaign id " + campaignId);

            long currentTimeSeconds = s_2.f();

            com.moengage.inapp.o.d data = com.moengage.inapp.c.b().a(a_4);

            f meta = data.a.g(campaignId);

            if (meta == null) {
                k.h("InApp_4.2.03_UpdateCampaignStateTask execute() : Campaign not found. Cannot update stats.");
                return b_3;
            }

            // With expectSelfHandled set, a campaign whose template type is anything but
            // SELF_HANDLED is left untouched.
            if (expectSelfHandled && !meta.f.f.equals("SELF_HANDLED")) {
                k.h("InApp_4.2.03_UpdateCampaignStateTask execute() : Expected template type was self-handled. Not a self handled campaign will ignore update.");
                return b_3;
            }

            com.moengage.inapp.n.b0.b updatedStats = null;
            com.moengage.inapp.n.b0.b stats = meta.g;

            switch (state) {
                case CLICKED:
                    // A click keeps the first two stats fields and sets the third one to true.
                    updatedStats = new com.moengage.inapp.n.b0.b(stats.a, stats.b, true);
                    break;

                case SHOWN:
                    // A show adds one to the first field and replaces the second with the current
                    // seconds, so stats (3, 1000, false) shown at 2000 become (4, 2000, false).
                    // The same time is also passed to data.a.q.
                    updatedStats = new com.moengage.inapp.n.b0.b(stats.a + 1L, currentTimeSeconds, stats.c);
                    data.a.q(currentTimeSeconds);
                    break;
            }

            // data.g() runs whatever the update count is. Only a count above zero sets
            // b_3.c(true).
            int updated = data.a.p(updatedStats, meta.f.a);
            data.g();
            if (updated > 0) {
                b_3.c(true);
            }
            k.h("InApp_4.2.03_UpdateCampaignStateTask execute() : Updated in-app state for campaign id: " + campaignId + "updated campaign: " + updated);

        } catch (Exception e) {
            k.d("InApp_4.2.03_UpdateCampaignStateTask execute() : ", e);
        }

        return b_3;
    }
}
