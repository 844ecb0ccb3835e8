/*
 * Returns UserInfoRepo.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.repo.user.UserInfoRepo

internal object OnboardingRepositoryProvider : Function0<UserInfoRepo> {
    override fun invoke(): UserInfoRepo = UserInfoRepo.getInstance()
}
