package com.valritor.android.common.firebase

import android.content.Context
import com.valritor.android.enquiries.MetaRepository
import com.google.firebase.auth.FirebaseAuth

/**
 * Short session answers for screens: the store in use, the signed-in user and their tokens. It
 * hands on to Authenticator, which keeps that state.
 */
class AuthHelper private constructor() {

    /** The store id in use, or null when there is none. */
    val storeId: String?
        get() = Authenticator.authId().ifEmpty { null }

    /** The current store's public name in its web address. */
    val storeSlug: String?
        get() = MetaRepository.getInstance().getMeta()?.username

    fun isUserLoggedIn(): Boolean = Authenticator.isLoggedIn()

    fun getAccessToken(): String? = Authenticator.getIdToken()

    companion object {
        val instance: AuthHelper = AuthHelper()

        /** When set, the merchant home shows the fixed default components. */
        var defaultHomeLayout: Boolean = false

        fun getStoreId(): String = Authenticator.authId()

        fun storeId(): String = Authenticator.authId()

        fun currentStoreId(): String = Authenticator.authId()

        /** Key of the current store's entry in a document that holds one entry per store. */
        fun storePath(): String = Authenticator.authId()

        fun getUserId(): String = Authenticator.getUserId()

        fun isSignedOut(): Boolean = !Authenticator.isLoggedIn()

        fun isEnabled(): Boolean = Authenticator.isLoggedIn()

        /** The signed-in user's token for web pages: the main provider's once fetched, else the one the start fetched. */
        fun getSessionToken(): String? = Authenticator.getIdToken() ?: Authenticator.getSecondaryProviderToken()

        fun useDefaultHomeLayout(): Boolean = defaultHomeLayout

        /** The sign-in provider ("phone", "google.com", "facebook.com"), after the firebase entry. */
        fun providerId(): String? =
            FirebaseAuth.getInstance().currentUser?.providerData?.getOrNull(1)?.providerId

        /** What the user signed in with: the phone number for phone sign-in, else the account's email. */
        fun loginIdentifier(): String? = FirebaseSession.providerEmail

        /** Acts on storeId: the user's own store goes back to it, another store is spoofed. */
        fun switchStore(context: Context, storeId: String) {
            if (storeId == Authenticator.getUserId()) Authenticator.switchBack(context)
            else Authenticator.spoofStore(context, storeId)
        }
    }
}
