package com.valritor.android.onboarding

import com.google.android.gms.tasks.OnFailureListener

internal object NoOpFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The failure is deliberately ignored.
    }
}
