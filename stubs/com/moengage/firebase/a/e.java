/*
 * Adapter for the minified name com.moengage.firebase.a.e = com.moengage.firebase.MoEFireBaseHelper
 * (the project's own file): a = getInstance, e = passPushPayload.
 */
package com.moengage.firebase.a;

import android.content.Context;

import com.moengage.firebase.MoEFireBaseHelper;

import java.util.Map;

public final class e {
    private final MoEFireBaseHelper helper;

    private e(MoEFireBaseHelper helper) {
        this.helper = helper;
    }

    public static e a() {
        return new e(MoEFireBaseHelper.MoEFireBaseHelperCompanion.getInstance());
    }

    public void e(Context context, Map<String, String> payload) {
        helper.passPushPayload(context, payload);
    }
}
