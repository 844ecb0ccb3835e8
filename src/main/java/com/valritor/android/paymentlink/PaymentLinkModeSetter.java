/*
 * Singleton one-argument callback identical in effect to ManualOrderIntentModeSetter: invoke casts its
 * argument to Intent, sets the extra "mode" to "paymentLink", and returns Unit.INSTANCE.
 */
package com.valritor.android.paymentlink;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PaymentLinkModeSetter extends Lambda implements Function1 {
    public static final PaymentLinkModeSetter INSTANCE = new PaymentLinkModeSetter();

    PaymentLinkModeSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        putModeExtra((Intent) o);
        return Unit.INSTANCE;
    }

    public final void putModeExtra(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.putExtra("mode", "paymentLink");
    }
}
