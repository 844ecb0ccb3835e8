/*
 * Invoking it returns a new UserInfoViewModel from UserInfoViewModel.create().
 */
package com.valritor.android.settings

import com.valritor.android.enquiries.user.UserInfoViewModel

internal object ProfileServiceProvider : () -> UserInfoViewModel {
    override fun invoke(): UserInfoViewModel = UserInfoViewModel.create()
}
