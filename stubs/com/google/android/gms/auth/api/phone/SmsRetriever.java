/*
 * Stand-in for Google Play services' SMS Retriever (com.google.android.gms.auth.api.phone.SmsRetriever
 * of the served play-services-auth-api-phone, which this class takes the place of; the rest of that
 * library stays). The served client asks Google Play services, which this host lacks, to watch for
 * the app's SMS, so its start always failed here. This one's client starts at once, as on a device
 * with Play services: the SMS_RETRIEVED_ACTION broadcast that carries a message then reaches the
 * receiver the app registers. The constants are the served ones.
 */
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient(activity.getApplicationContext()) {
            @Override
            public Task<Void> startSmsRetriever() {
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
                return Tasks.forResult(null);
            }
        };
    }
}
