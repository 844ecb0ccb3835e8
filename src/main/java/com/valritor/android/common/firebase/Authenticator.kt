package com.valritor.android.common.firebase

import android.content.Context
import android.widget.Toast
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.AppState
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.google.firebase.auth.FirebaseAuth

/**
 * Who is signed in and which store they act on. A staff member "spoofs" the store they were given
 * a role on: its id becomes the store id in use and the role decides what they may do.
 */
class Authenticator private constructor() {

    companion object {
        private var mainProviderToken: String? = null

        /** The signed-in account's uid, or null when signed out. */
        @JvmStatic
        fun getUid(): String? = FirebaseAuth.getInstance().currentUser?.uid

        @JvmStatic
        fun getUserId(): String = getUid().orEmpty()

        /** The store id in use: a stored (spoofed) store id first, else the signed-in uid. */
        @JvmStatic
        fun authId(): String =
            if (AppState.instance.hasStoreId()) AppState.instance.storeId else getUserId()

        @JvmStatic
        fun getStoreId(): String = authId()

        @JvmStatic
        fun getStoreId(context: Context?): String = authId()

        /** The signed-in account's own store. */
        @JvmStatic
        fun getDefaultStoreId(): String = getUserId()

        @JvmStatic
        fun currentStoreId(): String = authId()

        /** Account id handed to billing. */
        @JvmStatic
        fun getAuthPrefix(): String = authId()

        /** Prefix of role claims, which are named storeId_ROLE. */
        @JvmStatic
        fun getRole(): String = authId()

        @JvmStatic
        fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

        @JvmStatic
        fun isAuthenticated(): Boolean = isLoggedIn()

        @JvmStatic
        fun getIdToken(): String? = mainProviderToken

        @JvmStatic
        fun getToken(): String? = mainProviderToken

        @JvmStatic
        fun setMainProviderToken(token: String?) {
            mainProviderToken = token
        }

        /** The secondary app's sign-in token, which LoginViewModel reads as the session's refresh token. */
        @JvmStatic
        fun setSecondaryProviderToken(token: String?) = FirebaseSession.setRefreshToken(token)

        @JvmStatic
        fun getSecondaryProviderToken(): String? = FirebaseSession.getRefreshToken()

        @JvmStatic
        fun isSpoofed(context: Context?): Boolean = AppState.instance.isSyncPending

        @JvmStatic
        fun isStaff(): Boolean = isSpoofed(null)

        @JvmStatic
        fun spoofStore(context: Context, storeId: String) {
            AppState.instance.storeId = storeId
            AppState.instance.setSyncPending(true)
        }

        /** Leaves a spoofed store: the store in use goes back to the signed-in uid. */
        @JvmStatic
        fun switchBack(context: Context) {
            AppState.instance.setSyncPending(false)
            AppState.instance.storeId = getUserId()
        }

        @JvmStatic
        fun clearSpoof(context: Context) = switchBack(context)

        /** The role the signed-in user holds on the spoofed store, from the cached UserInfo. */
        @JvmStatic
        fun getPageRole(context: Context?): UserInfo.PageRole? {
            val userInfo = FirebaseSession.getRoleStore().getCachedUserInfo() ?: return null
            val storeId = authId()
            return userInfo.roles?.owners?.values?.firstOrNull { it.storeId == storeId }
        }

        /**
         * Outside a spoofed store every role is granted. Inside one, STORE_ADMIN grants all, and a
         * WRITE role grants its READ role; no page role denies.
         */
        @JvmStatic
        fun hasRole(context: Context?, requested: ROLE_TYPE): Boolean {
            if (!isSpoofed(context)) return true
            val pageRole = getPageRole(context)?.roleType ?: return false
            return pageRole == ROLE_TYPE.STORE_ADMIN || requested == pageRole || when (requested) {
                ROLE_TYPE.STORE_READ -> pageRole == ROLE_TYPE.STORE_WRITE
                ROLE_TYPE.ORDER_READ -> pageRole == ROLE_TYPE.ORDER_WRITE
                else -> false
            }
        }

        @JvmStatic
        fun hasPermission(context: Context?, requested: ROLE_TYPE): Boolean = hasRole(context, requested)

        @JvmStatic
        fun isRestricted(): Boolean = !hasRole(null, ROLE_TYPE.STORE_ADMIN)

        /** Checks write access to the store and tells the user when it is missing. */
        @JvmStatic
        fun requestAccess(context: Context): Boolean {
            val allowed = hasRole(context, ROLE_TYPE.STORE_WRITE)
            if (!allowed) {
                Toast.makeText(context, "You don't have access to do this", Toast.LENGTH_SHORT).show()
            }
            return allowed
        }

        @JvmStatic
        fun signOut(context: Context) {
            FirebaseAuth.getInstance().signOut()
            FirebaseAuth.getInstance(FirestoreProvider.app).signOut()
            mainProviderToken = null
            setSecondaryProviderToken(null)
            AppState.instance.setSyncPending(false)
            AppState.instance.storeId = ""
            AppState.instance.setSignedIn(false)
        }
    }
}
