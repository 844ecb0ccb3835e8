/*
 * Callback object for the switch-back dialog. It keeps the activity it was built with and, when
 * invoked, calls Authenticator.switchBack with that activity and returns Unit.
 */
package com.valritor.android.react_native;

import com.valritor.android.common.firebase.Authenticator;
import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.common.firebase.FirebaseSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SwitchBackAction extends Lambda<Unit> implements Function0<Unit> {
    final AppCompatActivity activity;

    @Override
    public Unit invoke() {
        switchBack();
        return Unit.INSTANCE;
    }

    public final void switchBack() {
        Authenticator.switchBack(this.activity);
    }

    SwitchBackAction(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
