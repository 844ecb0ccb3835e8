/*
 * Extension-style helper that shows an error message on an EditText.
 */
package com.valritor.android.viewmodel;

import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

public final class TextBindingAdapters {
    public static final void setErrorMessage(EditText $this$setErrorMessage, String errorMessage) {
        Intrinsics.checkNotNullParameter($this$setErrorMessage, "$this$setErrorMessage");
        // Passing null clears any error that is currently shown.
        $this$setErrorMessage.setError(errorMessage);
    }
}
