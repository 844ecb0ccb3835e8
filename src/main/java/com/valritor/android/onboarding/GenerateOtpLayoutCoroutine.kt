/*
 * Updates the login screen after an OTP request: a true result moves on to OTP entry, and any
 * other result falls back to the other login options.
 */
package com.valritor.android.onboarding

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import kotlinx.coroutines.CoroutineScope

internal class GenerateOtpLayoutCoroutine(
    private val viewModel: LoginViewModel,
    private val result: Boolean?,
    private val activity: AppCompatActivity,
    private val view: View,
    private val otherLoginOptions: TextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null counts as failure, so only an explicit true starts the SMS retriever and builds the
        // OTP view.
        if (result == true) {
            viewModel.startSmsRetriever(activity)
            viewModel.setupOtpView(activity, view)
        } else {
            // The failure path reveals the alternatives, dismisses the keyboard and tells the user
            // to check their connection.
            UiExtensions.showViews(otherLoginOptions)
            UiExtensions.hideKeyboard(otherLoginOptions)
            UiExtensions.showToast(activity, activity.getString(R.string.check_internet_contact_support))
        }
    }
}
