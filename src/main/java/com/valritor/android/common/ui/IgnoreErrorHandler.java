/*
 * Shared one-argument Kotlin callback that accepts a Throwable, does nothing with it and returns
 * Unit.
 */
package com.valritor.android.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreErrorHandler extends Lambda implements Function1 {
  public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

  @Override
  public Object invoke(Object error) {
    // Passing anything other than a Throwable fails here with ClassCastException.
    ignoreError((Throwable) error);
    return Unit.INSTANCE;
  }

  IgnoreErrorHandler() {
    super(1);
  }

  public final void ignoreError(@org.jetbrains.annotations.NotNull Throwable it) {
  }
}
