/*
 * Function object that supplies the shared UserInfoRepo instance each time it is invoked.
 */
package com.valritor.android.merchant

import com.valritor.android.repo.user.UserInfoRepo

object DefaultStoreProvider: () -> UserInfoRepo {
    override fun invoke(): UserInfoRepo = UserInfoRepo.getInstance()
}
