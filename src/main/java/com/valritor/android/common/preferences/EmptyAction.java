/*
 * Shared Function0 that does nothing and returns Unit; it is the default callback for the
 * mask-taking addPreferenceWithIconAndSummary.
 */
package com.valritor.android.common.preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction instance = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    public final void execute() {
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
