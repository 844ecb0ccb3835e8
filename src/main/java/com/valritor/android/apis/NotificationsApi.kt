package com.valritor.android.apis

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

class FirebaseMessagingService {

    val messaging get() = FirebaseMessaging.getInstance()

    /**
     * Any failure to get the token yields null instead of throwing.
     */
    suspend fun fetchToken(): String? {
        return try {
            messaging.token.await()
        } catch (e: Exception) {
            null
        }
    }
}
