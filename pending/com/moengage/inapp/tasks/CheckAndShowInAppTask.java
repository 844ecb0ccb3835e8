/*
 * Runs one pass that picks a campaign from the list in data.c.a and hands it to the controller for
 * display. The task stops early and returns b_3 in these cases: t(a_4) is false, the list is null,
 * i(a_4, list) rejects the list, the selector finds no campaign, or no payload comes back.
 * Selection, the payload request and display run in that order, and each step uses the result of
 * the one before. Any exception is logged, and b_3 is returned.
 */
package com.moengage.inapp.tasks;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.e0.g;
import com.moengage.core.k;
import com.moengage.inapp.InAppController;
import com.moengage.inapp.n.b0.f;

import java.util.List;

/**
 * Task that encapsulates the logic of showing in-apps. This class is completely self sufficient, it will validate
 * conditions that should be satisfied before in-app can be shown, processes campaigns and shows an in-app if a
 * suitable campaign is found.
 */
public class CheckAndShowInAppTask extends com.moengage.core.e0.c {

    private com.moengage.inapp.b campaignSelector = new com.moengage.inapp.b();

    public CheckAndShowInAppTask(Context context) {
        super(context);
    }

    @Override
    public String c() {
        return "CHECK_AND_SHOW_IN_APP_TASK";
    }

    @Override
    public g b() {
        try {
            InAppController inAppController = InAppController.m();
            k.h("InApp_4.2.03_ShowInAppTask execute() : started execution");

            if (!inAppController.t(a_4)) {
                k.h("InApp_4.2.03_ShowInAppTask execute() : InApp Module is disabled. Cannot show in-app.");
                return b_3;
            }

            // Unlike the other early exits, a false r() returns null rather than b_3.
            if (!inAppController.r()) {
                k.h("InApp_4.2.03_ShowInAppTask execute() : Cannot show trigger in-app as sync is pending");
                return null;
            }

            com.moengage.inapp.o.d data = com.moengage.inapp.c.b().a(a_4);
            com.moengage.inapp.d.f(a_4);

            List<f> campaignList = data.c.a;

            if (campaignList == null) {
                k.h("InApp_4.2.03_ShowInAppTask execute() : No active campaigns to show");
                return b_3;
            }

            if (!inAppController.i(a_4, campaignList)) {
                return b_3;
            }

            // The selector gets the whole list, data.a.i() and the value of MoEHelper.f(a_4).c().
            // A null result means no campaign qualified.
            f campaignMeta = campaignSelector.b(campaignList, data.a.i(), MoEHelper.f(a_4).c());

            if (campaignMeta == null) {
                k.h("InApp_4.2.03_ShowInAppTask execute() : Did not find any suitable campaign to show");
                return b_3;
            }

            // The request combines data.a.b(), the chosen campaign's f.a, controller.l() and the
            // same MoEHelper value. data.a then uses it together with campaignMeta.f.g.c to fetch
            // the payload.
            com.moengage.inapp.n.e payload = new com.moengage.inapp.n.e(data.a.b(), campaignMeta.f.a, inAppController.l(), MoEHelper.f(a_4).c());
            com.moengage.inapp.n.d campaignPayload = data.a(payload, campaignMeta.f.g.c);

            if (campaignPayload == null) {
                k.h("InApp_4.2.03_ShowInAppTask execute() : Campaign Payload is empty. Cannot show campaign.");
                return b_3;
            }

            inAppController.f(a_4, campaignMeta, campaignPayload);
            k.h("InApp_4.2.03_ShowInAppTask execute() : execution complete");

        } catch (Exception e) {
            k.d("InApp_4.2.03_ShowInAppTask execute() : Exception ", e);
        }

        // Reached both after success and after a caught exception, so callers get b_3 in either
        // case.
        return b_3;
    }

    @Override
    public boolean a() {
        return true;
    }
}
