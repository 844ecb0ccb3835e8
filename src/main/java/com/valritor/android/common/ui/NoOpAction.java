/*
 * Shared zero-argument Kotlin callback that does nothing and returns Unit, reused through
 * INSTANCE.
 */
package com.valritor.android.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public final void doNothing() {
  }

  @Override
  public Object invoke() {
    doNothing();
    return Unit.INSTANCE;
  }

  NoOpAction() {
    // Arity 0 marks this as a function taking no arguments.
    super(0);
  }
}
