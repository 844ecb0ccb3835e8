package com.valritor.android.common.firebase

import androidx.appcompat.app.AppCompatActivity

/** The sign-in state of the app: who is signed in, with which providers, and signing in and out. */
interface AuthRepository {

    /** The signed-in user's uid, empty when nobody is signed in. */
    fun getUid(): String

    fun getProviders(): List<UserInfo2>?

    fun getLastSignInTime(): Long

    suspend fun getIdToken(): String?

    fun signIn(activity: AppCompatActivity, token: String)

    fun signOut(context: AppCompatActivity)
}
