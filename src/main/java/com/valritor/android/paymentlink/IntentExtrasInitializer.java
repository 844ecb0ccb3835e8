/*
 * One-argument function that puts the extra mode = paymentLink on an Intent and returns Unit.
 * NewPaymentLinksActivity passes INSTANCE to ActivityLauncher to set up the intent that opens
 * ManualOrderActivity.
 */
package com.valritor.android.paymentlink;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IntentExtrasInitializer extends Lambda implements Function1 {
    public static final IntentExtrasInitializer INSTANCE = new IntentExtrasInitializer();

    IntentExtrasInitializer() {
        super(1);
    }

    public final void putModeExtra(Intent intent) {
        intent.putExtra("mode", "paymentLink");
    }

    @Override
    public Object invoke(Object obj) {
        putModeExtra((Intent) obj);
        return Unit.INSTANCE;
    }
}
