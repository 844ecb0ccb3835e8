/*
 * Invoking it returns a new UserInfoViewModel from UserInfoViewModel.create().
 */
package com.valritor.android.settings

import com.valritor.android.enquiries.profile.UserInfoViewModel

internal object ProfileServiceProvider : () -> UserInfoViewModel {
    override fun invoke(): UserInfoViewModel = UserInfoViewModel.create()
}
