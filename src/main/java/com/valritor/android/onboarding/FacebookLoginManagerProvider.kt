package com.valritor.android.onboarding

import com.facebook.login.LoginManager as p_2

internal object FacebookLoginManagerProvider : () -> p_2 {
    override fun invoke() = p_2.getInstance()
}
