package com.valritor.android.enquiries.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.user.UserInfoRepo

/**
 * Process-wide view of the signed-in user's UserInfo (roles, checkout questions, policies), shared
 * by the settings and role screens: it hands on to UserInfoRepo, which reads and caches it.
 */
class UserInfoViewModel : ViewModel() {

    private val repo: UserInfoRepo
        get() = UserInfoRepo.getInstance()

    val cachedUserInfo: UserInfo?
        get() = repo.cachedUserInfo

    /** The signed-in user's UserInfo as the database holds it, kept up to date. */
    fun userInfo(): LiveData<UserInfo> = repo.getUserInfoLiveData()

    fun getUserInfo(): LiveData<UserInfo> = userInfo()

    fun getUserInfoLiveData(): LiveData<UserInfo> = userInfo()

    /** Keeps info as the last loaded UserInfo, which the role checks and staff screens read. */
    fun setUserInfo(info: UserInfo) = repo.setUserInfo(info)

    /** Saves the store's staff roles. */
    suspend fun updateRole(role: UserInfo.UserInfoRole) = repo.updateRoles(role)

    companion object {
        private val shared: UserInfoViewModel by lazy { UserInfoViewModel() }

        @JvmStatic
        fun getInstance(): UserInfoViewModel = shared

        @JvmStatic
        fun get(): UserInfoViewModel = shared

        @JvmStatic
        fun create(): UserInfoViewModel = shared
    }

    /** The number of customers screens show; setting it again makes its observers read it anew. */
    val consumerNumberLiveData = MutableLiveData<Int>()

    val consumeNumberValue: Int?
        get() = consumerNumberLiveData.value
}
