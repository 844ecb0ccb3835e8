package com.valritor.android.auth

/** What a sign-out does: end this device's session, or every session of the account. */
enum class AuthenciationAction {
    LOGOUT,
    LOGOUT_ALL
}
