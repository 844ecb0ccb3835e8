/*
 * Connects JavaScript calls to the native store, onboarding, referral and notification layers.
 * Store JSON comes from a shared StoreRepository, either as it is now or after StoreApi has
 * fetched the current store. Actions tied to the activity get view models scoped to the current
 * activity and run their work in GlobalScope coroutines, so each bridge call returns at once and
 * its effects follow later. saveVendorId changes only the AppSession user state and needs no
 * activity.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.viewmodel.StoreViewModel
import com.valritor.android.viewmodel.sync
import com.valritor.android.analytics2.asAppCompat
import com.valritor.android.common.AppSession
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.loader.StoreLoader
import com.valritor.android.notification_dashboard.NotificationDashboardViewModel
import com.valritor.android.onboarding.OnboardingViewModel
import com.valritor.android.storemeta.StoreMetaViewModel
import com.valritor.android.store2.StoreApi
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoreBridgeModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Both singletons are looked up once, when the module is built, and every bridge call then
     * shares them.
     */
    val storeRepo = StoreRepository.instance()
    val storeApi = StoreApi.instance()


    /**
     * This will return raw json object containing store
     **/
    @ReactMethod
    fun getStoreRawJson(callback: Callback) {
        // Returns whatever the repository holds right now and does no network fetch.
        callback(storeRepo.storeRawJson())
    }


    /**
     * This will return raw json object containing store after fetching the latest one
     **/
    @ReactMethod
    fun getStoreRawJsonLatest(callback: Callback) {
        // Runs on GlobalScope's default dispatcher and is not tied to any activity; storeRawJson
        // is read only after fetchStore has returned, so the callback sees the result of the
        // fetch.
        GlobalScope.launch {
            val storeId = StoreRepository.currentStoreId()
            storeApi.fetchStore(storeId)
            callback.invoke(storeRepo.storeRawJson())
        }
    }

    @ReactMethod
    fun exitApp() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
            // The work moves to the main dispatcher, and the activity is captured as this@apply
            // for exitAppCoroutine.
            GlobalScope.launch(Dispatchers.Main) {
                exitAppCoroutine(this@apply)
            }
        }
    }

    @ReactMethod
    fun loadStore(callback: Callback) {
        // The activity is copied to a local first, so a missing activity returns before the cast
        // and the callback is never invoked.
        val currentActivity = currentActivity ?: return
        (currentActivity as AppCompatActivity).asAppCompat()?.apply {
            val onboardingViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)
            val sharedViewModel = ViewModelProvider(this).get(StoreMetaViewModel::class.java)
            // StoreLoader is given both view models, and both are scoped to this activity.
            val storeLoader = StoreLoader(onboardingViewModel, sharedViewModel)
            GlobalScope.launch(Dispatchers.Main) {
                loadStoreCoroutine(storeLoader, this@apply, callback)
            }
        }
    }

    @ReactMethod
    fun logout() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
            val onboardingViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)
            // Logs out only through the onboarding view model; unlike logoutAll, it makes no
            // customer API call and does not update meta.
            onboardingViewModel.logout(this)
        }
    }

    @ReactMethod
    fun logoutAll() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
            val onboardingViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)
            GlobalScope.launch(Dispatchers.Main) {
                // The progress dialog is shown first and dismissed last; between those steps the
                // server logout, the meta update and the local logout run one after another on the
                // main coroutine.
                val dialog = DialogUtils.showProgressDialog(
                    this@apply,
                    "Please wait..."
                )
                val customerApi = RepositoryProvider.customerApi()
                customerApi.logout()
                val metaRepo = MetaRepository.instance()
                val meta = metaRepo.getMeta()
                // Records the current time in epoch milliseconds as the last sign-in before the
                // meta is saved.
                meta?.lastSignInTimestamp = Date().time
                if (meta != null) metaRepo.updateMeta(meta)
                onboardingViewModel.logout(this@apply)
                DialogUtils.dismissProgressDialog(dialog)
            }
        }
    }

    @ReactMethod
    fun notificationSync() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
            GlobalScope.launch(Dispatchers.Main) {
                // The view model is fetched inside the coroutine, and the token update then runs
                // on the main thread with the activity as its argument.
                val vm = ViewModelProvider(this@apply).get(NotificationDashboardViewModel::class.java)
                vm.updateToken(this@apply)
            }
        }
    }


    @ReactMethod
    fun saveVendorId(vendorId: String?) {
        // vendorId is always overwritten, even with null, but vendorLinked is only ever set to
        // true here, so a later null leaves it true.
        AppSession.CurrentUser.vendorId = vendorId
        if (vendorId != null) {
            AppSession.CurrentUser.vendorLinked = true
        }
    }

    @ReactMethod
    fun storeSync() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
            // Hands the activity to the StoreViewModel scoped to that same activity, which
            // performs the sync.
            val vm = ViewModelProvider(this).get(StoreViewModel::class.java)
            vm.sync(this)
        }
    }

    /**
     * JavaScript finds this module under the name returned here.
     */
    override fun getName(): String {
        return "StoreBridgeModule"
    }


}
