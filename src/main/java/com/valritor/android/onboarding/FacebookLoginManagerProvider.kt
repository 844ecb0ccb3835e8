/*
 * Supplies Facebook's LoginManager singleton as a no-argument function value.
 */
package com.valritor.android.onboarding

import com.facebook.login.LoginManager

internal object FacebookLoginManagerProvider : () -> LoginManager {
    override fun invoke() = LoginManager.getInstance()
}
