/*
 * Completes a suspended Facebook sign-in once the Firebase auth task succeeds, clearing the view
 * model's Facebook-login-started flag and resuming with success.
 */
package com.valritor.android.onboarding

import com.valritor.android.common.Result
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FacebookSignInSuccessListener(
    private val continuation: Continuation<Result<Unit>>,
    private val viewModel: LoginViewModel,
    token: com.facebook.AccessToken
) : OnSuccessListener<AuthResult> {
    override fun onSuccess(result: AuthResult) {
        // The flag is cleared before resuming, so the caller sees login no longer in progress when
        // it continues.
        viewModel.setFacebookLoginStarted(false)
        continuation.resume(Result.success(Unit))
    }
}
