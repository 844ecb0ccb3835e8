/*
 * Reads and writes a store's meta record: the current one comes from the in-memory current store,
 * and stored copies live under store/<storeId>/meta. Most update methods take a Meta, use its path
 * and write one field under a short key, so callers change one setting at a time. post is the
 * exception and writes the whole record. When a value is null, some setters skip the write, some
 * write a default, and the logo and photo URL setters delete the key. updateEndDate also reports
 * premium-expiry analytics and clears expired premium fields.
 */
package com.valritor.android.repo

import androidx.lifecycle.LiveData
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsKey
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.apis.MetaApi
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.models.CustomFieldMeta
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.firestore.EventDispatcher
import com.google.firebase.firestore.FieldPath
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

/**
 * The base class is built from MetaRepoFactory(MetaApi), and every fetch, set, update, remove and
 * observe below goes through dataStore.
 */
class MetaRepo : BaseFirebaseRepo<Meta>(MetaRepoFactory(MetaApi)) {

    /**
     * Created on first use; within this class only post's test-mode branch touches it.
     */
    val repo: EventDispatcher by lazy { EventDispatcher() }

    /**
     * Hands the constructor reference to SingletonHolder and also hosts the path helper that needs
     * no instance.
     */
    companion object : SingletonHolder<MetaRepo>(::MetaRepo) {

        /**
         * Builds the same path format as metaPath, using the store id held by AppState at call
         * time.
         */
        fun getMetaPath(): String {
            return "store/${AppState.instance.getStoreId()}/meta"
        }

    }

    override fun getCurrentMeta(): Meta? {
        // Returns null when there is no current store. The cast throws ClassCastException if the
        // current object is non-null but not a Store.
        val store = StoreState.instance().getCurrent() as Store?
        return store?.meta
    }

    suspend fun getByStoreId(storeId: String): Meta?  {
        val result = dataStore.fetch(metaPath(storeId))
        return result.data
    }

    /**
     * For example, storeId "abc" gives "store/abc/meta".
     */
    fun metaPath(storeId: String): String {
        return "store/$storeId/meta"
    }

    override suspend fun post(storeId: String, meta: Meta): Boolean {
        // In test mode the record goes to the EventDispatcher under the "meta" field, and the
        // method reports success without any write to dataStore.
        if (AppState.instance.isTestMode()) {
            repo.dispatch(hashMapOf("meta" to meta), listOf(FieldPath.of("meta")))
            return true
        }
        return dataStore.set(metaPath(storeId), meta).isSuccess
    }

    suspend fun removeCustomField(meta: CustomFieldMeta) {
        // Does nothing when there is no current meta. Otherwise it changes the customFields list
        // held by the current store's meta in memory, then writes that whole list back. The write
        // happens even when the field was not in the list.
        getCurrentMeta()?.apply {
            if (this.customFields.contains(meta)) {
                this.customFields.remove(meta)
            }
            dataStore.update(path!!, "/customFields", this.customFields)
        }
    }
    
    suspend fun updateFacebookUrl(meta: Meta) {
        // A null URL skips the write, so the stored value stays as it was. Compare updateFbPixel,
        // which writes an empty string instead.
        meta.facebookUrl?.let { 
            dataStore.update(meta.path!!, "/fUrl", it)
        }
    }

    suspend fun updateFbPixel(meta: Meta) {
        dataStore.update(meta.path!!, "/fbPixel", meta.fbPixel ?: "")
    }

    suspend fun updateGstAddress(meta: Meta) {
        dataStore.update(meta.path!!, "/gstA", meta.gstAddress ?: "")
    }

    suspend fun updateInstagramUrl(meta: Meta) {
        meta.instagramUrl?.let {
            dataStore.update(meta.path!!, "/iUrl", it)
        }
    }

    suspend fun updateAbandonedCartEnabled(meta: Meta) {
        dataStore.update(meta.path!!, "/isAbandonedCartEnabled", meta.isAbandonedCartEnabled)
    }

    suspend fun updateAbandonedCartNotificationEnabled(meta: Meta) {
        dataStore.update(meta.path!!, "/isAbandonedCartNotificationEnabled", meta.isAbandonedCartNotificationEnabled)
    }

    suspend fun updatePrivateStoreEnabled(meta: Meta) {
        dataStore.update(meta.path!!, "/isPrivateStoreEnabled", meta.isPrivateStoreEnabled)
    }

    suspend fun updateWholeSaleEnabled(meta: Meta) {
        dataStore.update(meta.path!!, "/isWholeSaleEnabled", meta.isWholeSaleEnabled)
    }

    suspend fun updateLanguage(meta: Meta) {
        dataStore.update(meta.path!!, "/language", meta.language)
    }

    suspend fun updateLastSignInTimestamp(meta: Meta) {
        meta.lastSignInTimestamp?.let {
            dataStore.update(meta.path!!, "/lastSignInTimestamp", it)
        }
    }

    suspend fun updateLoginCompulsory(meta: Meta) {
        // A null value is stored as false rather than skipped.
        dataStore.update(meta.path!!, "/loginCompulsory", meta.loginCompulsory ?: false)
    }

    suspend fun updateLogoUrl(meta: Meta) {
        meta.logoUrl.let {
            // A null or empty URL deletes the lUrl key instead of storing a blank. Any other value
            // overwrites it.
            if (it.isNullOrEmpty()) dataStore.remove("${meta.path!!}/lUrl")
            else dataStore.update(meta.path!!, "/lUrl", it)
        }
    }

    suspend fun updateMaximumCheckoutValue(meta: Meta) {
        // A null maximum is stored as 0.0, and updateMinimumCheckoutValue does the same for the
        // minimum.
        dataStore.update(meta.path!!, "/mxCV", meta.maximumCheckoutValue ?: 0.0)
    }

    suspend fun updateMerchantAddress(meta: Meta) {
        meta.merchantAddress?.let {
            dataStore.update(meta.path!!, "/merchantAddress", it)
        }
    }

    suspend fun updateMigrationContext(meta: Meta) {
        dataStore.update(meta.path!!, "/migrationContext", meta.migrationContext)
    }

    suspend fun updateMinimumCheckoutValue(meta: Meta) {
        dataStore.update(meta.path!!, "/mCV", meta.minimumCheckoutValue ?: 0.0)
    }

    suspend fun updateName(meta: Meta) {
        dataStore.update(meta.path!!, "/name", meta.name)
    }

    suspend fun updatePartialCod(meta: Meta) {
        // Writes only the nested partialCod entry, whereas updatePaymentInfo replaces the whole pI
        // object, including this entry.
        dataStore.update(meta.path!!, "/pI/partialCod", meta.paymentInfo.partialCod)
    }

    suspend fun updatePaymentInfo(meta: Meta) {
        dataStore.update(meta.path!!, "/pI", meta.paymentInfo)
    }

    suspend fun updatePhoneNumber(meta: Meta) {
        dataStore.update(meta.path!!, "/phoneNumber", meta.phoneNumber)
    }

    suspend fun updateStorePhotos(meta: Meta) {
        dataStore.update(meta.path!!, "/photos", meta.storePhotos)
    }

    suspend fun updatePolicyInformation(meta: Meta) {
        dataStore.update(meta.path!!, "/policyInformation", meta.policyInformation)
    }

    suspend fun updateShippingInfo(meta: Meta) {
        dataStore.update(meta.path!!, "/sI", meta.shippingInfo)
    }

    suspend fun updateStoreTimings(meta: Meta) {
        dataStore.update(meta.path!!, "/storeTimings", meta.storeTimings)
    }

    suspend fun updateStorePhotoUrl(meta: Meta) {
        meta.storePhotoUrl.let {
            if (it.isNullOrEmpty()) dataStore.remove("${meta.path!!}/sUrl")
            else dataStore.update(meta.path!!, "/sUrl", it)
        }
    }

    suspend fun updateTagLines(meta: Meta) {
        dataStore.update(meta.path!!, "/tLs", meta.tagLines)
    }

    suspend fun updateTaxInfo(meta: Meta) {
        dataStore.update(meta.path!!, "/tI", meta.taxInfo)
    }

    suspend fun updateUsername(meta: Meta) {
        meta.username?.let {
            dataStore.update(meta.path!!, "/username", it)
        }
    }

    suspend fun updateVerifyEmail(meta: Meta) {
        // Both keys get the verified value, so the plain email field matches what was verified.
        dataStore.update(meta.path!!, "/verifiedEmail", meta.verifiedEmail)
        dataStore.update(meta.path!!, "/email", meta.verifiedEmail)
    }

    suspend fun updateVerifyPhoneNumber(meta: Meta) {
        // Like updateVerifyEmail, this also overwrites phoneNumber with the verified number.
        dataStore.update(meta.path!!, "/verifiedPhoneNumber", meta.verifiedPhoneNumber)
        dataStore.update(meta.path!!, "/phoneNumber", meta.verifiedPhoneNumber)
    }

    /**
     * The path comes from getMetaPath, so it is fixed to whichever store AppState held when this
     * was called.
     */
    fun getLiveMeta(): LiveData<Meta> = dataStore.observe(getMetaPath())

    suspend fun updateAbout(meta: Meta) {
        meta.about?.let {
            dataStore.update(meta.path!!, "/au", it)
        }
    }

    suspend fun updateAddress(meta: Meta) {
        Timber.tag(AppContextProvider.getLogTag()).d("metaRepo: ${meta.address}")
     dataStore.update(meta.path!!, "/ad", meta.address ?: "")
    }

    suspend fun updateAllowWhatsappOrder(meta: Meta) {
        // Unlike the other boolean setters, a null value defaults to true.
        dataStore.update(meta.path!!, "/aWO", meta.allowWhatsappOrder ?: true)
    }

    suspend fun updateColor(meta: Meta) {
        meta.color?.let {
            dataStore.update(meta.path!!, "/c", it)
        }
    }

    suspend fun updateCurrency(meta: Meta) {
        dataStore.update(meta.path!!, "/currency", meta.currency)
    }

    suspend fun updateCustomFieldsMeta(customFieldMeta: CustomFieldMeta) {
        // Appends to the current meta's in-memory list before writing it. Nothing is written when
        // there is no current meta or the list is null.
        getCurrentMeta()?.apply {
            this.customFields?.add(customFieldMeta)
            customFields?.let { dataStore.update(path!!, "/customFields", it) }
        }
    }

    suspend fun updateEmail(meta: Meta) {
        dataStore.update(meta.path!!, "/email", meta.email)
    }

    suspend fun updateEndDate(meta: Meta) {
        val tracker = AnalyticsTracker.getInstance()
        // Only premium metas are checked, and a missing or empty end date ends the method before
        // any analytics are sent.
        if (meta.isPremium == true) {
            val endDate = meta.premiumEndDate
            if (endDate.isNullOrEmpty()) return
            // The date is parsed as month/day/year. Text that doesn't match makes parse throw.
            val date = SimpleDateFormat("MM/dd/yyyy").parse(endDate)
            val currentDate = Date()
            val diff = date.time - currentDate.time
            // Integer division by 86,400,000 ms truncates toward zero. An end date 10.5 days ahead
            // gives 10, so expiringSoon is true. One 2.5 days past gives -2, which is also ≤ 15.
            val days = diff / (1000 * 60 * 60 * 24)
            if (days <= 15) tracker.trackProperty(AnalyticsKey.expiringSoon, true)
            else tracker.trackProperty(AnalyticsKey.expiringSoon, false)
            tracker.trackProperty(AnalyticsKey.daysToExpire, days)
            // Compared with a fresh Date, so any end date already in the past counts as expired,
            // including one earlier today.
            if (date.before(Date())) {
                // The in-memory meta is cleared first, so the caller's object matches what is
                // written next.
                meta.isPremium = false
                meta.premiumEndDate = null

                meta.packageType = null
                dataStore.update(meta.path!!, "/isP", false)
                // meta.path is known non-null here, because the update on the line above already
                // used path!!.
                dataStore.remove("${meta.path}/eD")
                dataStore.remove("${meta.path}/packageType")
                tracker.trackEvent(AnalyticsEvent.expired, null, null)
            }
        } else return
    }

    suspend fun updateExtraConfiguration(meta: Meta) {
        dataStore.update(meta.path!!, "/extraConfiguration", meta.extraConfiguration)
    }

    /** The current store's meta, as a property. */
    val currentMeta: Meta?
        @JvmName("currentMetaValue") get() = getCurrentMeta()
}
