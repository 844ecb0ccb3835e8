package com.valritor.android.viewmodel;

import android.widget.EditText;

public final class TextBindingAdapters {
    public static final void setErrorMessage(EditText $this$setErrorMessage, String errorMessage) {
        kotlin.w.c.l.g($this$setErrorMessage, "$this$setErrorMessage");
        // Passing null clears any error already shown on the field.
        $this$setErrorMessage.setError(errorMessage);
    }
}
