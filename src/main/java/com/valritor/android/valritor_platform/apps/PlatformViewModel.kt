/*
 * Exposes platform app data, install responses, store metadata and auth tokens to the UI as
 * LiveData. Each fetch method creates a new LiveData, starts a coroutine in viewModelScope to do
 * the work, and returns the LiveData at once, so observers get the value later. These coroutines
 * are cancelled when the ViewModel is cleared. Repositories come from singletons, fetched lazily
 * on first use.
 */
package com.valritor.android.valritor_platform.apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.valritor_platform.app_install.AppInstallQueries
import com.valritor.android.valritor_platform.app_install.PlatformAppInstall
import com.valritor.android.repo.SubscriptionRepository
import com.valritor.android.common.api.getAuthServiceProvider
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.models.PlatformAppInstallResponse
import com.valritor.android.models.StoreMeta
import com.valritor.android.storemeta.StoreMetaRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlatformViewModel : ViewModel() {
    private val installRepository by lazy { AppInstallQueries.getInstance() }

    private val subscriptionRepository by lazy { SubscriptionRepository.getInstance() }

    private val platformAppRepository by lazy { PlatformAppRepo.getInstance() }

    private val storeRepository by lazy { StoreMetaRepo.getInstance() }

    fun fetchApp(docId : String) : LiveData<PlatformApp> {
        // A new LiveData per call, so two calls give two independent results.
        val platformApp : MutableLiveData<PlatformApp> = MutableLiveData()
        viewModelScope.launch {
            // If the repository returns null, no value is ever set and observers are never
            // notified.
            platformAppRepository.fetchApp(docId)?.let {
                platformApp.value = it
            }
        }
        return platformApp
    }

    fun fetchIdToken(): LiveData<Boolean> {
        val getIdToken: MutableLiveData<Boolean> = MutableLiveData()
        viewModelScope.launch {
            FirebaseSession.fetchIdToken()
            // Signals completion, not success: always true once the call returns, and never set if
            // it throws.
            getIdToken.value = true
        }
        return getIdToken
    }

    fun fetchPlatfromAppInstall(appId : String): LiveData<PlatformAppInstallResponse> {
        val platformAppInstallResponse: MutableLiveData<PlatformAppInstallResponse> = MutableLiveData()
        viewModelScope.launch(Dispatchers.IO) {
            val response = getAuthServiceProvider().getPlatformAppInstall(appId)
            // Runs on a background dispatcher, so the value must be posted
            platformAppInstallResponse.postValue(response)
        }
        return platformAppInstallResponse
    }

    fun fetchToken(forceRefresh: Boolean): LiveData<String> {
        val getToken: MutableLiveData<String> = MutableLiveData()
        viewModelScope.launch {
            // Awaited before reading Authenticator, so the token read below comes after
            // generation. True reads the main token, false the secondary provider token.
            getAuthServiceProvider().generateToken(forceRefresh)
            if (forceRefresh) {
                getToken.value = Authenticator.getToken()
            } else {
                getToken.value = Authenticator.getSecondaryProviderToken()
            }
        }
        return getToken
    }

    /**
     * Passes the repository's LiveData straight through, with no coroutine of its own.
     */
    fun getStoreMeta(): LiveData<StoreMeta> = storeRepository.observeStoreMeta()

    fun getAppInstalls(appId: String): LiveData<List<PlatformAppInstall>> = installRepository.queryByAppId(appId)
}
