/*
 * Holds one lazily built StoreMetaRepo per ViewModel and passes store-metadata reads and writes
 * through to it. It also posts a referral notification. Most writers launch on viewModelScope with
 * Dispatchers.IO and return at once, so callers never wait for the write and pending work is
 * cancelled when the ViewModel is cleared. saveContacts instead runs inside the caller's
 * coroutine: it logs the contact, calls loginIntoSecondaryApp, then adds the contact, in that
 * order.
 */
package com.valritor.android.storemeta

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.core.Logger
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.merchant.customer_addition.Contact
import com.valritor.android.models.StoreMeta
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.react_native.RNModuleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoreMetaViewModel : ViewModel() {
    /**
     * SYNCHRONIZED makes the factory run once even if several threads read repository at the same
     * moment; RepositoryFactory serves as the initializer lambda.
     */
    val repository: StoreMetaRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RepositoryFactory)

    fun observeStoreMeta(activity: AppCompatActivity): LiveData<StoreMeta> {
        // Returns the repository's LiveData as is, so observers see whatever the repository emits.
        return repository.observeStoreMeta()
    }

    suspend fun saveContacts(activity: AppCompatActivity, contact: Contact) {
        Logger.from(AppContextProvider.instance).log("contacts: $contact")
        val loginViewModel = LoginViewModel()
        // Runs on a new LoginViewModel, not a shared one, and is called before the contact reaches
        // the repository.
        loginViewModel.loginIntoSecondaryApp(activity, false)
        repository.addContactToStore(contact)
    }

    fun saveMerchantName(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateMerchantName(name)
        }
    }

    suspend fun saveReferredBy(referredBy: String) {
        // launch returns at once, so this suspend function finishes before the referral update has
        // run on IO.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateReferredBy(referredBy)
        }
    }

    fun showReferralNotification(activity: AppCompatActivity) {
        viewModelScope.launch {
            // Notification channels exist only from API 26 (O); on older versions the channel id
            // passed to the builder is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "upload_referral_notification",
                    "Updating referral details",
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                notificationChannel.description = "Channel for uploading referral"
                // Passing null for both sound and attributes makes this channel silent.
                notificationChannel.setSound(null, null)
                val notificationManager =
                    activity.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val servicesActivity =
                Intent(activity, RNModuleActivity::class.java)
            servicesActivity.putExtra(ActivityLauncher.DataExtraKey.ROUTE.toString(), "SERVICES")
            // Request code 1 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // and replace its extras, and the built task stack opens RNModuleActivity on the
            // SERVICES route.
            val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(activity).run {
                addNextIntent(servicesActivity)
                getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val builder = NotificationCompat.Builder(activity, "upload_referral_notification")
                .setContentTitle("Referral program")
                .setContentText("₹2000 discount credited!")
                .setSmallIcon(R.mipmap.bikayiround)
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)

            with(NotificationManagerCompat.from(activity)) {
                // The id comes from the current time truncated to Int, so calls made at different
                // milliseconds get different ids and show as separate notifications instead of
                // replacing each other.
                notify(System.currentTimeMillis().toInt(), builder.build())
            }
        }
    }

    /**
     * Like the setters below, this is fire-and-forget on IO, and no success or failure reaches the
     * caller.
     */
    fun updateHasBusiness(hasBusiness: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateHasBusiness(hasBusiness)
        }
    }

    fun setUserType(userType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateUserType(userType)
        }
    }

    fun updateMerchantName(data: StoreMeta) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the whole StoreMeta object to the repository, not just the merchant name.
            repository.updateStoreMeta(data)
        }
    }

    fun updateRemoteLoggingStatus () {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateRemoteLoggingStatus()
        }
    }

    fun updateStoreCreated (storeCreated: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateStoreCreated(storeCreated)
        }
    }

    fun updateStoreDetails() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateDeviceInfo()
        }
    }

    // Creates the repository on first access
    private object RepositoryFactory : () -> StoreMetaRepo {
        /**
         * Each invoke builds a new StoreMetaRepo, but only the lazy delegate calls it, so each
         * ViewModel gets one.
         */
        override fun invoke(): StoreMetaRepo = StoreMetaRepo()
    }
}
