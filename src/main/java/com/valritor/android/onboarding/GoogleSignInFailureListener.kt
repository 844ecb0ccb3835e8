/*
 * Ends a suspended Google sign-in when the task fails: it logs the exception message, then resumes
 * with a fixed user-facing error.
 */
package com.valritor.android.onboarding

import com.valritor.android.common.Analytics
import com.valritor.android.common.Result
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GoogleSignInFailureListener(private val continuation: Continuation<Result<Unit>>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // A null message is logged as the text "null".
        Analytics.log(
            "login-activity",
            e.message.toString()
        )
        continuation.resume(
            Result.failure("Error while logging in. Please try again")
        )
    }
}
