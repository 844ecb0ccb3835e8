/*
 * Stand-in for the MoEngage SDK's com.moengage.pushbase.MoEPushHelper: tells MoEngage push payloads
 * (marked "push_from": "moengage") from the app's others.
 */
package com.moengage.pushbase;

import java.util.Map;

public final class MoEPushHelper {
    private static MoEPushHelper instance;

    private MoEPushHelper() {
    }

    public static synchronized MoEPushHelper getInstance() {
        if (instance == null) instance = new MoEPushHelper();
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }
}
