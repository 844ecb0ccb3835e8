/*
 * Manages the signed-in user's document in the store-meta collection, whose document id comes from
 * Authenticator.authId(). Reads and live observation go through lazyValue, taken from
 * CachedFetcher. Most updates send a one-key map through DefaultFirestoreHelper.setMerge, and
 * updateStoreMeta sends a whole object through set. Every call looks up the reference again, so
 * each call acts on whichever user is signed in at that moment.
 */
package com.valritor.android.storemeta

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.CachedFetcher
import com.valritor.android.firestore.DefaultFirestoreHelper
import com.valritor.android.merchant.customer_addition.Contact
import com.valritor.android.models.StoreMeta
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.onboarding.OnboardingQuestion
import com.valritor.android.logging.CrashlyticsTree
import com.valritor.android.logging.LoggingFlags
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

/**
 * StoreMetaApi's singleton accessor is the factory handed to CachedFetcher.
 */
class StoreMetaRepo : CachedFetcher<StoreMeta>(StoreMetaApi.Companion::getInstance) {

  /**
   * The helper is fetched on first use, not when the repo is built.
   */
  val dataSourceHolder by lazy {
    DefaultFirestoreHelper.getInstance()
  }


  companion object : SingletonHolder<StoreMetaRepo>(::StoreMetaRepo)

  suspend fun addContactToStore(contact: Contact) {
    val storeMetaRef = getStoreMetaRef()
    /**
     * A contact with a null phone throws here, before any write is attempted.
     */
    val data = hashMapOf("phone" to contact.phone!!)
    try {
      // arrayUnion appends the map only if an equal one is absent, so inviting the same phone
      // twice leaves one entry. When the update fails, for example because the document does not
      // exist yet, the catch writes a document whose invites list holds just this entry.
      storeMetaRef.update("invites", FieldValue.arrayUnion(data)).await()
    } catch (e: Exception) {
      storeMetaRef.set(hashMapOf("invites" to arrayListOf(data)))
    }
  }

  fun getStoreMetaRef(): DocumentReference {
    return FirestoreProvider.fireStoreInstance
      .collection("store-meta")
      .document(
        Authenticator
          .authId()
      )
  }

  fun observeStoreMeta(): LiveData<StoreMeta> {
    return lazyValue.observe(getStoreMetaRef())
  }


  fun saveStoreMeta(storeMeta: StoreMeta) {
    // Only the cached copy changes and nothing is sent to Firestore.
    cachedValue = storeMeta
  }

  suspend fun updateMerchantName(merchantName: String) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("merchantName" to merchantName))
  }

  suspend fun updateReferredBy(userId: String) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("rB" to userId))
  }


  suspend fun updateBusinessType(activity: AppCompatActivity, businessType: String) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("businessType" to businessType))
  }

  suspend fun updateHasBusiness(hasBusiness: Boolean) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("hasBusiness" to hasBusiness))
  }

  suspend fun updateUserType(userType: String) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("userType" to userType))
  }


  suspend fun updateStoreMeta(storeMeta: StoreMeta) {
    dataSourceHolder.set(getStoreMetaRef(), storeMeta)
  }

  suspend fun updateOnboardingQuestions(
    activity: AppCompatActivity,
    onboardingQuestion: OnboardingQuestion,
    index: Int) {
    val loginVm = ViewModelProvider(activity)
      .get(LoginViewModel::class.java)
    // The secondary-app login is started before the answer is written.
    loginVm.loginIntoSecondaryApp(activity, false)
    dataSourceHolder.setMerge(getStoreMetaRef(),
      hashMapOf("onboardingQuesAns" to hashMapOf("$index" to onboardingQuestion)))
  }


  suspend fun updateRemoteLoggingStatus(){
    val storeMeta = lazyValue.get(getStoreMetaRef()).data
    val remoteTimestamp = storeMeta?.remoteLoggingEnabledTill
    // Logging stays on while the current time is at or before remoteLoggingEnabledTill. A stored
    // time of noon gives true at 11:00 and false at 13:00, and a missing value gives false.
    val status = if(remoteTimestamp == null || Date().compareTo(remoteTimestamp.toDate()) > 0) false
    else true
    LoggingFlags.setEnabled(status)
    Timber.plant(CrashlyticsTree())
  }
  suspend fun updateStoreCreated(isCreated: Boolean) {
    dataSourceHolder.setMerge(getStoreMetaRef(), hashMapOf("storeCreated" to isCreated))
  }

  suspend fun updateDeviceInfo() {
    val deviceInfo = StoreMeta.DeviceInfo()
    deviceInfo.VERSION_CODE = 2792
    deviceInfo.VERSION_NAME = "2.7.9.2"
    val sysProp = System.getProperty("os.version")
    // If os.version is unset, an empty string is stored.
    deviceInfo.OS_VERSION = sysProp.orEmpty()
    deviceInfo.SDK_INT = Build.VERSION.SDK_INT
    deviceInfo.DEVICE = Build.DEVICE
    deviceInfo.MODEL = Build.MODEL
    deviceInfo.PRODUCT = Build.PRODUCT
    // hh is the 12-hour clock and the pattern has no AM/PM marker. The default locale and time
    // zone are used.
    val lastSeen = SimpleDateFormat("dd/M/yyyy hh:mm").format(Date())
    // lastSeen is stored as this formatted text, not as a Firestore timestamp.
    dataSourceHolder.setMerge(getStoreMetaRef(),
      hashMapOf("deviceInfo" to deviceInfo, "lastSeen" to lastSeen))
  }



}
