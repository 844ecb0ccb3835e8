/*
 * Keeps the device's push token in step with Freshchat and with the user's stored token list.
 * updateToken fetches the token and compares it with the space-separated tokens cached in
 * preferences. Only when the token is new does it read the user info, add the token, remove
 * duplicates, and write the result back in the background. Both lateinit fields must be set before
 * updateToken is called.
 */
package com.valritor.android.apis

import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.Preferences
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await


class FirebaseMessagingService {

    val messaging get() = FirebaseMessaging.getInstance()

    suspend fun fetchToken(): String? {
        return try {
            messaging.token.await()
        } catch (e: Exception) {
            null
        }
    }
}


class NotificationsApi {
    lateinit var sharedPreferenceWrapper: Preferences
    lateinit var firebaseMessagingService: FirebaseMessagingService

    suspend fun updateToken() {
        val preferences = sharedPreferenceWrapper.getPreferences()
        val prevToken = preferences.getString(PreferenceKey.REGISTRATION_TOKENS.key) ?: ""
        // An empty cache splits into one empty string, so any real token misses it and the
        // repository is read.
        val prevTokens = prevToken.split(" ")
        val token = firebaseMessagingService.fetchToken() ?: return
        // Freshchat receives the token on every call that fetches one, even when nothing else
        // changes.
        Freshchat.getInstance(preferences.getContext()).setPushRegistrationToken(token)
        if (prevTokens.contains(token)) {
            return
        }
        val notificationInfo = notificationRepository.getUserInfo() ?: UserInfo()
        // The cache is first set to the list as read, before the new token is added.
        preferences.putString(
            PreferenceKey.REGISTRATION_TOKENS.key,
            notificationInfo.registrationTokens.joinToString(" ")
        )
        if (!notificationInfo.registrationTokens.contains(token)) {
            notificationInfo.registrationTokens.add(token)
        } else {
            // When the token is already present, the write is skipped only if the list has no
            // duplicates. For example, [a, a] with token a dedupes to [a] and is written back.
            if (notificationInfo.registrationTokens.size == notificationInfo.registrationTokens.toSet().size) {
                return
            }
        }
        notificationInfo.registrationTokens = notificationInfo.registrationTokens.toSet().toMutableList()
        // It runs in GlobalScope, so updateToken returns before the repository update and the
        // second cache write finish.
        GlobalScope.launch(Dispatchers.IO) {
            notificationRepository.updateRegistrationTokens(notificationInfo)
            preferences.putString(
                PreferenceKey.REGISTRATION_TOKENS.key,
                notificationInfo.registrationTokens.joinToString(" ")
            )
        }
    }

    val notificationRepository : UserInfoRepo by lazy(NotificationRepositoryProvider)
    private val userRepository : MetaRepo by lazy(ApiProvider)

    private object NotificationRepositoryProvider: () -> UserInfoRepo {
        override fun invoke(): UserInfoRepo {
            return UserInfoRepo.getInstance()
        }
    }

    private object ApiProvider : () -> MetaRepo {
        override fun invoke(): MetaRepo {
            return MetaRepo.getInstance()
        }
    }
}
