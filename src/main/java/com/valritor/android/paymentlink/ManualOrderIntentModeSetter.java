/*
 * Singleton one-argument callback that tags a launch Intent with the string extra "mode" =
 * "paymentLink"; c casts its argument to Intent and returns Unit.INSTANCE after writing the extra.
 */
package com.valritor.android.paymentlink;

import android.content.Intent;

import kotlin.Unit;
import kotlin.w.b.l;
import kotlin.w.c.m;

final class ManualOrderIntentModeSetter extends m implements l {
    public static final ManualOrderIntentModeSetter INSTANCE = new ManualOrderIntentModeSetter();

    ManualOrderIntentModeSetter() {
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
