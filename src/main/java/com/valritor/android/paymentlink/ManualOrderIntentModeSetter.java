/*
 * Singleton one-argument callback that tags a launch Intent with the string extra "mode" =
 * "paymentLink"; invoke casts its argument to Intent and returns Unit.INSTANCE after writing the extra.
 */
package com.valritor.android.paymentlink;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ManualOrderIntentModeSetter extends Lambda implements Function1 {
    public static final ManualOrderIntentModeSetter INSTANCE = new ManualOrderIntentModeSetter();

    ManualOrderIntentModeSetter() {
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
