/*
 * Holds the app-wide sign-in session as a singleton: the cached tokens, the signed-in provider
 * details, and a spoof state that lets the session act on another store. The spoof id lives in
 * PreferenceStore under "spoof_id", and updateSpoofState mirrors it into AppState.isSyncPending,
 * which the role checks read first. The uid, provider data, sign-in and sign-out all come from
 * RepositoryHolder.repository. Store metadata and the cached UserInfo come from lazily fetched
 * MetaRepo and UserInfoRepo instances. spoofUser and exitSpoof change the preference, refresh the
 * flag and relaunch RNModuleActivity, keeping the three in step.
 */
package com.valritor.android.common.firebase

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.logging
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.AppState
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber

object FirebaseSession {
    private var refreshToken: String? = null
    private val roleStoreLazy: UserInfoRepo by lazy {
        UserInfoRepo.instance
    }

    private val analyticsLazy by lazy {
        AnalyticsTracker.getInstance()
    }

    /**
     * Outside a spoof session every role is granted. Inside one, the role the cached UserInfo
     * holds for the spoofed store decides: STORE_ADMIN grants everything, an exact match grants,
     * and a write role also grants its read role. For example, ORDER_WRITE with ORDER_READ
     * requested gives true, but STORE_READ with STORE_WRITE requested gives false, and no role for
     * that store gives false.
     */
    fun hasRole(activity: AppCompatActivity, requested: ROLE_TYPE): Boolean {
        if (!isSpoofEnabled()) return true
        val pageRole = getPageRole(activity)?.roleType
        if (pageRole != null) {
            return pageRole == ROLE_TYPE.STORE_ADMIN || requested == pageRole || when(requested) {
                ROLE_TYPE.STORE_READ -> pageRole == ROLE_TYPE.STORE_WRITE
                ROLE_TYPE.ORDER_READ -> pageRole == ROLE_TYPE.ORDER_WRITE
                else -> false
            }
        }
        return false
    }

    fun checkAccess(activity: AppCompatActivity, requested: ROLE_TYPE): Boolean {
        if (!isSpoofEnabled()) {
            return true
        }
        // Multi-vendor stores skip the role check entirely, and a missing meta counts as not
        // multi-vendor.
        val isMultiVendor = getStoreInfo().getCurrentMeta()?.isMultiVendor ?: false
        if (isMultiVendor) {
            return true
        }
        val hasRole = hasRole(activity, requested)
        if (hasRole.not()) {
            Timber.tag(logging.INSTANCE.tag).d("access denied")
            // The message callback is empty, so the caller has to act on the false result itself.
            activity.showMessageWithCallback("You don't have access to view this") { }
        }
        return hasRole
    }

    fun reset(uid: String?) {
    }

    fun hasSpoofSession(): Boolean {
        return isSpoofEnabled()
    }

    fun logoutUser(activity: AppCompatActivity) {
        RepositoryHolder.repository.signOut(activity)
    }

    val isFirebaseLoggedIn: Boolean
        get() = null != FirebaseAuth.getInstance().currentUser

    fun loginWithToken(activity: AppCompatActivity, token: String) {
        RepositoryHolder.repository.signIn(activity, token)
    }

    private var accessToken: String? = null
    private var idToken: String? = null
    fun getPageRole(context: Context): UserInfo.PageRole? {
        val userInfo = getRoleStore().getCachedUserInfo()
        // Owners are matched by storeId against the spoof id; if several match, the first one the
        // map yields wins.
        return userInfo?.roles?.owners?.values?.firstOrNull {
            it.storeId == getSpoofId(context)
        }
    }
    val signInProvider: String?
        get() = providerInfo?.providerId

    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    fun getAccessToken(): String? {
        return accessToken
    }

    fun setIdToken(idToken: String?) {
        this.idToken = idToken
    }

    fun getIdToken(): String? {
        return idToken
    }
    val providerInfo: UserInfo2?
        get() = RepositoryHolder.repository.getProviders()?.let {
            // The provider at index 1 is used, so a null list or one with fewer than two entries
            // gives null.
            if (it.size >= 2)
                it[1]
            else null
        }
    val providerPhone: String?
        get() {
            val info = providerInfo
            // Phone sign-in yields the phone number, google and facebook yield an empty string
            // rather than null, and any other provider yields null.
            return when(signInProvider) {
                "phone" -> {
                    info?.phoneNumber
                }
                "google", "facebook" -> {
                    ""
                }
                else -> null
            }
        }
    val providerEmail: String?
        get() {
            val info = providerInfo
            // For phone sign-in this also returns the phone number, not an email.
            return when(signInProvider) {
                "phone" -> {
                    info?.phoneNumber
                }
                "google", "facebook" -> {
                    info?.email
                }
                else -> null
            }
        }

    fun setRefreshToken(refreshToken: String?) {
        this.refreshToken = refreshToken
    }

    fun getRefreshToken(): String? {
        return refreshToken
    }

    private val storeInfoLazy: MetaRepo by lazy {
        MetaRepo.instance
    }

    fun updateSpoofState(context: AppCompatActivity) {
        // Sets the flag that isSpoofEnabled reads, so the flag is true only if a non-empty spoof
        // id was stored at the time of this call.
        AppState.instance.isSyncPending = hasSpoofId(context)
    }

    // A stored store id that differs from the signed-in uid takes precedence
    val uid: String?
        get() = RepositoryHolder.repository.getUid().let {
            // For example, a stored store id "s2" with signed-in uid "u1" gives "s2"; with no
            // stored id, or when the two match, the signed-in uid is returned.
            if (AppState.instance.hasStoreId() && AppState.storeId != it) AppState.storeId
            else it
        }

    fun spoofUser(activity: AppCompatActivity, storeId: String) {
        // The preference has to be written before updateSpoofState, which reads it back.
        PreferenceStore(activity.applicationContext)["spoof_id"] =
            storeId
        updateSpoofState(activity)
        ActivityLauncher.INSTANCE.launch(activity, RNModuleActivity::class.java, true, -1, HashMap()) {
            // Clears the back stack so that no screen from the previous store remains.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    suspend fun fetchIdToken(): String? {
        return try {
            // The cached idToken is also assigned here; if the call throws, the earlier idToken
            // stays and null is returned.
            idToken = RepositoryHolder.repository.getIdToken()
            idToken
        } catch (ex: Exception) {
            null
        }
    }

    fun hasSpoofId(context: AppCompatActivity): Boolean {
        // A null id and an empty id both count as having no spoof.
        return getSpoofId(context).isNullOrEmpty().not()
    }

    fun getSpoofId(context: Context): String? {
        return PreferenceStore(context.applicationContext)["spoof_id"]
    }

    fun isSpoofEnabled() = AppState.instance.isSyncPending

    // A vendor works on another merchant's (multi-vendor) store through a spoofed session.
    fun isVendor(): Boolean = hasSpoofSession()

    fun exitSpoof(context: AppCompatActivity) {
        PreferenceStore(context.applicationContext).remove("spoof_id")
        updateSpoofState(context)
        val rawUid: String? = getRawUid()
        // After leaving spoof mode, the store id falls back to the signed-in uid, or to empty when
        // there is none.
        AppState.storeId = rawUid.orEmpty()
        // Unlike spoofUser, this launch sets no intent flags.
        ActivityLauncher.INSTANCE.launch(context, RNModuleActivity::class.java, true, -1, HashMap()) {}
    }

    fun getStoreInfo(): MetaRepo {
        return storeInfoLazy
    }

    fun getRawUid(): String? {
        return RepositoryHolder.repository.getUid()
    }

    fun getRoleStore(): UserInfoRepo {
        return roleStoreLazy
    }

    /** The signed-in account's uid, empty when signed out. */
    fun getUserId(): String = Authenticator.getUserId()
    fun getAuthId(): String = Authenticator.authId()
    /** The id of the store the session works on. */
    fun getStoreId(): String = Authenticator.getStoreId()

    /** The same session under the Companion name some Java callers use. */
    object Companion {
        @JvmStatic
        fun getStoreId(): String = FirebaseSession.getStoreId()
    }
}
