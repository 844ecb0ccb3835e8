package com.valritor.android.onboarding

import com.facebook.login.p_2

internal object FacebookLoginManagerProvider : () -> p_2 {
    override fun invoke() = p_2.e()
}
