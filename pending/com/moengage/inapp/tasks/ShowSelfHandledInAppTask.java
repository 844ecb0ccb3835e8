package com.moengage.inapp.tasks;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.e0.g;
import com.moengage.core.k;
import com.moengage.inapp.InAppController;
import com.moengage.inapp.n.b0.f;

import java.util.List;

/**
 * Task that encapsulates the logic of the self-handled in-app callback, it will select a self-handled campaign,
 * after validating the conditions that should be satisfied before an in-app can be shown, and pass its payload
 * to the registered message listener.
 */
public class ShowSelfHandledInAppTask extends com.moengage.core.e0.c {

    private com.moengage.inapp.b campaignSelector = new com.moengage.inapp.b();

    public ShowSelfHandledInAppTask(Context context) {
        super(context);
    }

    @Override
    public String c() {
        return "CHECK_AND_SHOW_SELF_HANDLED_IN_APP_TASK";
    }

    /**
     * Method to select the eligible campaign to notify the self-handled in-app callback
     *
     * @return g - result of the execution
     */
    @Override
    public g b() {
        try {

            k.h("ShowSelfHandledInAppTask execute() : started execution");
            InAppController controller = InAppController.m();
            com.moengage.inapp.o.d data = com.moengage.inapp.c.b().a(a_4);
            com.moengage.inapp.m.a messageListener = com.moengage.inapp.e.a().b();

            if (!controller.t(a_4)) {
                k.h("ShowSelfHandledInAppTask execute() : InApp Module is disabled. Cannot show in-app.");
                return b_3;
            }

            /* nothing is shown while sync is pending */
            if (!controller.r()) {
                k.h("ShowSelfHandledInAppTask execute() : Cannot show trigger in-app as sync is pending");
                return null;
            }

            if (messageListener == null) {
                k.j("ShowSelfHandledInAppTask execute() : InAppMessageListener not set. Cannot pass self-handled callback, ignoring request.");
                return b_3;
            }

            List<f> campaignList = data.c.c;

            if (campaignList == null) {
                k.h("ShowSelfHandledInAppTask execute() : No active campaigns to show");
                return b_3;
            }

            /* choose a right campaign*/
            f campaignMeta = campaignSelector.b(campaignList, data.a.i(), MoEHelper.f(a_4).c());

            if (campaignMeta == null) {
                k.h("ShowSelfHandledInAppTask execute() : Did not find any suitable campaign to show");
                return b_3;
            }

            /* get a campaign payload*/
            com.moengage.inapp.n.e payload = new com.moengage.inapp.n.e(data.a.b(), campaignMeta.f.a, controller.l(), MoEHelper.f(a_4).c());
            com.moengage.inapp.n.d campaignPayload = data.c(payload);

            if (campaignPayload == null) {
                k.h("ShowSelfHandledInAppTask execute() : Campaign Payload is empty. Cannot show campaign.");
                return b_3;
            }

            /* pass this payload to host through message listener */
            controller.D(campaignPayload);
            b_3.c(true);

            k.h("ShowSelfHandledInAppTask execute() : execution completion");
        } catch (Exception e) {
            k.d("ShowSelfHandledInAppTask execute() : ", e);
        }

        return b_3;
    }

    @Override
    public boolean a() {
        return true;
    }
}
