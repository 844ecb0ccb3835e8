package com.valritor.android.common.firebase

import com.google.firebase.auth.UserInfo

/** One sign-in provider's view of the user (phone, google, facebook ...). */
data class UserInfo2(
    val uid: String?,
    val providerId: String?,
    val phoneNumber: String? = null,
    val email: String? = null
) {
    object UserInfoFactory {
        fun fromFirebaseUser(info: UserInfo): UserInfo2 = UserInfo2(info.uid, info.providerId, info.phoneNumber, info.email)
    }
}
