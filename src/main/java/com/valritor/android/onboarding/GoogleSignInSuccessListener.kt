/*
 * Completes a suspended Google sign-in once the Firebase auth task succeeds, clearing the view
 * model's Google-login-started flag and resuming with success.
 */
package com.valritor.android.onboarding

import com.valritor.android.common.Result
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GoogleSignInSuccessListener(
    private val continuation: Continuation<Result<Unit>>,
    private val viewModel: LoginViewModel,
    account: GoogleSignInAccount
) : OnSuccessListener<AuthResult> {
    override fun onSuccess(result: AuthResult) {
        // The flag is cleared first, so code resuming from the continuation sees login no longer
        // in progress.
        viewModel.setGoogleLoginStarted(false)
        continuation.resume(Result.success(Unit))
    }
}
