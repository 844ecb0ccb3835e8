/*
 * Decides, for one event, whether a campaign tied to that event should be shown, and acts on at
 * most one. It checks t(a_4) and r(), then confirms the event name is in data.c.b. Next it loads
 * that name's campaigns from data.a.h and keeps those whose filter matches the event attributes
 * through evaluateCondition. It lets i() and the selector narrow them to one and fetches its
 * payload. Finally it passes the payload to D() for a SELF_HANDLED template, or to f() otherwise.
 * The controller is taken once in the constructor and reused for every check.
 */
package com.moengage.inapp.tasks;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.models.Event;
import com.moengage.core.e0.g;
import com.moengage.core.k;
import com.moengage.core.s_2;
import com.moengage.inapp.InAppController;
import com.moengage.inapp.n.b0.f;
import com.moengage.inapp.n.b0.h;
import com.moengage.inapp.model.w_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Task encapsulates logic for showing campaigns on a particular event. This class is self handled and all checks that
 * should precede in-app show are done here.
 */
public class ShowTriggerInAppTask extends com.moengage.core.e0.c {

    private Event triggerEvent;
    private InAppController controller;

    public ShowTriggerInAppTask(Context context, Event triggerEvent) {
        super(context);
        this.triggerEvent = triggerEvent;
        controller = InAppController.m();
    }

    @Override
    public String c() {
        return "CHECK_AND_SHOW_TRIGGER_BASED_IN_APP_TASK";
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public g b() {
        k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : started execution");

        try {
            if (!controller.t(a_4)) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : InApp Module is disabled. Cannot show in-app.");
                return b_3;
            }

            /* nothing is shown while sync is pending */
            if (!controller.r()) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : Cannot show trigger in-app as sync is pending");
                return null;
            }

            com.moengage.inapp.d.f(a_4);

            com.moengage.inapp.o.d data = com.moengage.inapp.c.b().a(a_4);

            com.moengage.inapp.b campaignSelector = new com.moengage.inapp.b();

            /* check for trigger event */
            Set<String> triggerSet = data.c.b;

            // A null trigger set, or a name missing from it, returns null like the pending-sync
            // case, not b_3. An event whose name is not in data.c.b ends here before any campaign
            // is loaded.
            if (triggerSet == null || !triggerSet.contains(triggerEvent.eventName)) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : Given event is not a trigger event, event name: " + triggerEvent.eventName);
                return null;
            }

            /* campaigns registered for this event */
            List<f> triggerCampaignList = data.a.h(triggerEvent.eventName);

            // A listed trigger event with no campaign list also returns null.
            if (triggerCampaignList == null) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : No campaign for given event, This is strange.");
                return null;
            }

             /* filter out the valid campaign*/
            List<f> validCampaignList = new ArrayList<>();

            // Each campaign is tested against its own condition f.h_3, and the attribute JSON is
            // rebuilt from triggerEvent.attributes on every pass. With three campaigns where only
            // the second one's filter matches, validCampaignList ends up holding just that
            // campaign.
            for (f meta : triggerCampaignList) {
                JSONObject eventAttributes = com.moe.pushlibrary.b.b.k(triggerEvent.attributes);

                boolean filterConditionResult = evaluateCondition(meta.f.h_3, eventAttributes);

                if (filterConditionResult) {
                    validCampaignList.add(meta);
                }
            }

            // The list is always created above, so only the empty case can occur here, and it
            // returns b_3.
            if (validCampaignList.size() == 0) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : No campaign satisfies the filter condition.");
                return b_3;
            }

            if (!controller.i(a_4, validCampaignList)) {
                return b_3;
            }

            /* select a suitable campaign from valid set of campaigns*/
            f campaignMeta = campaignSelector.b(validCampaignList, data.a.i(), MoEHelper.f(a_4).c());

            if (campaignMeta == null) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : Did not find any suitable in-app");
                return b_3;
            }

            /* get a campaign payload*/
            com.moengage.inapp.n.e payload = new com.moengage.inapp.n.e(data.a.b(), campaignMeta.f.a, controller.l(), MoEHelper.f(a_4).c(),
                    new w_2(triggerEvent.eventName, com.moe.pushlibrary.b.b.k(triggerEvent.attributes), s_2.d()));
            // The request built just above adds a w_2 made from the event name, the attributes as
            // JSON and s_2.d(). That ties the payload fetch to this event, which the other tasks'
            // requests do not do.
            com.moengage.inapp.n.d campaignPayload = data.a(payload, campaignMeta.f.g.c);

            if (campaignPayload == null) {
                k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : Campaign Payload is empty. Cannot show campaign.");
                return b_3;
            }

            // The flag is set before dispatch, so it stays set even if D() or f() then throws into
            // the catch below.
            b_3.c(true);

             /* show in-app or notify respective listener*/
            if (campaignPayload.f.equals("SELF_HANDLED")) {
                InAppController.m().D(campaignPayload);
            } else {
                controller.f(a_4, campaignMeta, campaignPayload);
            }

            k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : execution completed");

        } catch (Exception e) {
            k.d("InApp_4.2.03_ShowTriggerInAppTask execute() : ", e);
        }
        return b_3;
    }

    /**
     * Returns true when the campaign's filter is null or empty, and otherwise returns the
     * evaluator's result on the filter and the event attributes. Any exception leaves the result
     * false.
     */
    private boolean evaluateCondition(h condition, JSONObject eventAttributes) {
        boolean shouldShowCampaign = false;
        try {
            // A null eventAttributes makes this toString call throw. Because the log runs before
            // the filter check, such an event fails every campaign, even one with an empty filter.
            k.h("InApp_4.2.03_ShowTriggerInAppTask execute() : Attribute JSON for evaluation" + eventAttributes.toString());

            JSONObject filter = condition.a.b;
            if (filter == null || filter.length() == 0) {
                return true;
            }

            shouldShowCampaign = new com.moengage.evaluator.b(condition.a.b, eventAttributes).b();
        } catch (Exception e) {
            k.d("InApp_4.2.03_ShowTriggerInAppTask evaluateCondition() : ", e);
        }
        k.h("InApp_4.2.03_ShowTriggerInAppTask evaluateCondition() : Evaluation result: " + shouldShowCampaign);
        return shouldShowCampaign;
    }
}
