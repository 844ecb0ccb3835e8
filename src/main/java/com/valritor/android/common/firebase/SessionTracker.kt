package com.valritor.android.common.firebase

import com.google.firebase.auth.FirebaseAuth

/** The signed-in account's session facts that screens show or gate on. */
class SessionTracker private constructor() {

    /** When the signed-in account was created (epoch millis), or 0 when nobody is signed in. */
    fun getCreationTime(): Long =
        FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp ?: 0L

    companion object {
        private val shared by lazy { SessionTracker() }

        @JvmStatic
        fun getInstance(): SessionTracker = shared
    }
}
