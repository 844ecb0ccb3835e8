/*
 * Singleton one-argument callback identical in effect to ManualOrderIntentModeSetter: c casts its
 * argument to Intent, sets the extra "mode" to "paymentLink", and returns Unit.INSTANCE.
 */
package com.valritor.android.paymentlink;

import android.content.Intent;

import kotlin.Unit;
import kotlin.w.b.l;
import kotlin.w.c.m;

final class PaymentLinkModeSetter extends m implements l {
    public static final PaymentLinkModeSetter INSTANCE = new PaymentLinkModeSetter();

    PaymentLinkModeSetter() {
        super(1);
    }

    @Override
    public Object c(Object o) {
        putModeExtra((Intent) o);
        return Unit.INSTANCE;
    }

    public final void putModeExtra(Intent intent) {
        kotlin.w.c.l.g(intent, "intent");
        intent.putExtra("mode", "paymentLink");
    }
}
