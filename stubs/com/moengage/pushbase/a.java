/*
 * Adapter for the minified name com.moengage.pushbase.a = com.moengage.pushbase.MoEPushHelper
 * (stand-in in stubs/com/moengage/pushbase): a = getInstance, f = isFromMoEngagePlatform.
 */
package com.moengage.pushbase;

import java.util.Map;

public final class a {
    private final MoEPushHelper helper;

    private a(MoEPushHelper helper) {
        this.helper = helper;
    }

    public static a a() {
        return new a(MoEPushHelper.getInstance());
    }

    public boolean f(Map<String, String> payload) {
        return helper.isFromMoEngagePlatform(payload);
    }
}
