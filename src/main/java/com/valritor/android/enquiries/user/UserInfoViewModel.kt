package com.valritor.android.enquiries.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valritor.android.models.user.UserInfo

/**
 * Process-wide holder of the signed-in user's UserInfo (roles, checkout questions, policies),
 * shared by the settings and role screens.
 */
class UserInfoViewModel : ViewModel() {

    private val userInfoLiveData = MutableLiveData<UserInfo>()

    val cachedUserInfo: UserInfo?
        get() = userInfoLiveData.value

    fun userInfo(): LiveData<UserInfo> = userInfoLiveData

    fun getUserInfo(): LiveData<UserInfo> = userInfoLiveData

    fun getUserInfoLiveData(): LiveData<UserInfo> = userInfoLiveData

    /**
     * Publishes info to every observer; posts it when called off the main thread.
     */
    fun setUserInfo(info: UserInfo) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            userInfoLiveData.value = info
        } else {
            userInfoLiveData.postValue(info)
        }
    }

    companion object {
        private val shared: UserInfoViewModel by lazy { UserInfoViewModel() }

        @JvmStatic
        fun getInstance(): UserInfoViewModel = shared

        @JvmStatic
        fun get(): UserInfoViewModel = shared

        @JvmStatic
        fun create(): UserInfoViewModel = shared
    }

    // for h5
    /** The number of customers screens show; setting it again makes its observers read it anew. */
    val consumerNumberLiveData = MutableLiveData<Int>()

    val consumeNumberValue: Int?
        get() = consumerNumberLiveData.value
}
