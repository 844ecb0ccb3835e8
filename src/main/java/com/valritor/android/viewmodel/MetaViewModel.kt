package com.valritor.android.viewmodel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.store.safeLaunch
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.Analytics
import com.valritor.android.common.AppState
import com.valritor.android.common.Result
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.firebase.FirebaseUploader
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.models.Meta
import com.valritor.android.models.StoreMeta
import com.valritor.android.models.user.UserInfo
import com.valritor.android.onboarding.OnboardingQuestion
import com.valritor.android.onboarding.OnboardingStepsViewModel
import com.valritor.android.premium.PremiumFeature
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.storemeta.StoreMetaRepo
import com.valritor.android.react_native.RNModuleActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/// Helps with meta
class MetaViewModel : BaseStoreViewModel() {

    object MetaRepositoryProvider : Function0<MetaRepo>{
        override fun invoke(): MetaRepo = MetaRepo.Companion.invoke()
    }

    /// Store service provider
    object StoreServiceProvider : Function0<StoreRepo> {
        /// Provide service.
        override fun invoke(): StoreRepo = StoreRepo.Companion.invoke()
    }

    object StoreRepositoryProvider : Function0<UserInfoRepo> {
        override fun invoke(): UserInfoRepo = UserInfoRepo.Companion.invoke()
    }

    object UserServiceProvider : Function0<StoreMetaRepo> {
        override fun invoke(): StoreMetaRepo = StoreMetaRepo.Companion.invoke()
    }

    object AnalyticsProvider : Function0<AnalyticsTracker> {
        override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
    }

    object AppConfigProvider : Function0<StoreLimits> {
        override fun invoke(): StoreLimits = StoreLimits.getInstance()
    }

    /// Save a meta
    inner class SaveMetaCoroutine(
        private val activity: AppCompatActivity,
        private val storeName: String,
        private val storeDescription: String,
        private val storeCategory: String,
        private val fragment: Fragment,
        private val source: String,
        private val businessFlowOnboarding: Boolean
    ) : suspend CoroutineScope.() -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            storeHelper().prepare(activity, false)
            val meta = Meta().apply { name = storeName; about = storeDescription }
            meta.language = "E"
            meta.id = AppState.storeId
            meta.path = repositoryProvider().metaPath(AppState.storeId)
            val success = repositoryProvider().post(AppState.storeId, meta)
            usernameRepository().registerDefault(meta)
            analytics().trackEvent(com.valritor.android.analytics.AnalyticsEvent.business_details_added, null, activity)
            val datastore = PreferenceStore(activity)
            val referredBy = datastore.getString("referredBy")
            // Apply a pending referral code once the store meta is available
            if (!referredBy.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    paymentRepositoryProvider().observeStoreMeta().observe(
                        activity,
                        Observer<StoreMeta?> {
                            it ?: return@Observer
                            if (it.referredBy.isNullOrEmpty()) {
                                referredBy?.let { code ->
                                    it.referredBy = code
                                    viewModelScope.launch(Dispatchers.IO) {
                                        paymentRepositoryProvider().updateReferredBy(code)
                                        datastore.remove("referredBy")
                                    }
                                }
                            }
                        }
                    )
                }
            }
            paymentRepositoryProvider().updateBusinessType(activity = activity, businessType = storeCategory)
            if (!success) {
                Analytics.log("new_user_signup", "call to save meta failed")
            } else {
                storeRepositoryProvider().value?.meta = meta
            }
            withContext(Dispatchers.Main) {
                ViewModelProvider(fragment)[OnboardingStepsViewModel::class.java].moveToNextStep(fragment, activity, source, businessFlowOnboarding)
            }
        }
    }

    inner class UpdateCurrencyBlock(
        private val ref: AtomicReference<Meta?>,
        private val bottomSheet: BottomSheetDialogFragment
    ) : suspend () -> Unit {

        override suspend fun invoke() {
            withContext(Dispatchers.IO) {
                repositoryProvider().updateCurrency(ref.get()!!)
            }
            dismissBottomSheetSafely(bottomSheet)
        }
    }

    inner class UpdateLanguageCoroutine(
        private val ref: AtomicReference<Meta?>,
        private val bottomSheet: BottomSheetDialogFragment,
        private val activity: AppCompatActivity,
        private val languageCode: String
    ) : suspend () -> Unit {

        override suspend fun invoke() {
            withContext(Dispatchers.IO) {
                repositoryProvider().updateLanguage(ref.get()!!)
            }
            dismissBottomSheetSafely(bottomSheet)
            applyLocale(activity, languageCode)
            ActivityLauncher.INSTANCE.launch(activity, RNModuleActivity::class.java, true, -1, HashMap()) {}
        }
    }

    /** Saves a new store's meta from onboarding, then moves past [source] (SaveMetaCoroutine). */
    fun createStore(
        activity: AppCompatActivity,
        storeName: String,
        storeDescription: String,
        storeCategory: String,
        fragment: Fragment,
        source: String,
        businessFlowOnboarding: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            SaveMetaCoroutine(activity, storeName, storeDescription, storeCategory, fragment, source, businessFlowOnboarding).invoke(this)
        }
    }

    /** Saves the answer to onboarding question number [index] in the store's meta document. */
    suspend fun saveOnboardingQuestion(activity: AppCompatActivity, question: OnboardingQuestion, index: Int) {
        paymentRepositoryProvider().updateOnboardingQuestions(activity, question, index)
    }

    /*
     * Business profile saves: each sets the field on the current store's meta (the object the
     * settings screen shows) and writes that field. They run inside the caller's coroutine.
     */
    suspend fun saveInstagramUrl(context: AppCompatActivity, instagramUrl: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.instagramUrl = instagramUrl
        withContext(Dispatchers.IO) { repositoryProvider().updateInstagramUrl(meta) }
    }

    suspend fun saveFacebookUrl(context: AppCompatActivity, facebookUrl: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.facebookUrl = facebookUrl
        withContext(Dispatchers.IO) { repositoryProvider().updateFacebookUrl(meta) }
    }

    suspend fun savePolicyInformation(context: AppCompatActivity, policyInformation: Meta.PolicyInformation) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.policyInformation = policyInformation
        withContext(Dispatchers.IO) { repositoryProvider().updatePolicyInformation(meta) }
    }

    suspend fun saveStoreAddress(context: AppCompatActivity, addressString: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.address = addressString
        withContext(Dispatchers.IO) { repositoryProvider().updateAddress(meta) }
    }

    suspend fun saveMerchantAddress(context: AppCompatActivity, address: String, city: String, state: String, pinCode: Int) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.merchantAddress = Meta.MerchantAddress(
            address = address,
            city = city,
            country = meta.merchantAddress?.country,
            pinCode = pinCode,
            state = state
        )
        withContext(Dispatchers.IO) { repositoryProvider().updateMerchantAddress(meta) }
    }

    suspend fun saveEmail(context: AppCompatActivity, email: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.email = email
        withContext(Dispatchers.IO) { repositoryProvider().updateEmail(meta) }
    }

    suspend fun savePhoneNumber(context: AppCompatActivity, phoneNumber: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.phoneNumber = phoneNumber
        withContext(Dispatchers.IO) { repositoryProvider().updatePhoneNumber(meta) }
    }

    suspend fun updateAboutUs(context: AppCompatActivity, about: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.about = about
        withContext(Dispatchers.IO) { repositoryProvider().updateAbout(meta) }
    }

    suspend fun updateName(context: AppCompatActivity, name: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.name = name
        withContext(Dispatchers.IO) { repositoryProvider().updateName(meta) }
    }

    /**
     * Uploads the image at [filePath] to storage and saves its URL as the store logo. Answers null
     * when there is no current store; otherwise a LiveData that gets true once the logo is saved,
     * false if the upload failed.
     */
    fun updatePhoto(context: AppCompatActivity, filePath: String): LiveData<Boolean>? {
        val meta = repositoryProvider().getCurrentMeta() ?: return null
        val saved = MutableLiveData<Boolean>()
        viewModelScope.launch {
            val uploaded: Result<String> = withContext(Dispatchers.IO) {
                suspendCoroutineUninterceptedOrReturn {
                    FirebaseUploader.INSTANCE.uploadFromPath(filePath, "/images/${UUID.randomUUID()}", it)
                }
            }
            val url = uploaded.data
            if (uploaded.isSuccess && url != null) {
                meta.logoUrl = url
                withContext(Dispatchers.IO) { repositoryProvider().updateLogoUrl(meta) }
            }
            saved.value = uploaded.isSuccess && url != null
        }
        return saved
    }

    /** Saves [currency] as the store's currency behind [buttonCard]'s loading button, then closes [bottomSheet]. */
    fun updateCurrency(
        activity: AppCompatActivity,
        buttonCard: ConstraintLayout,
        currency: String,
        bottomSheet: BottomSheetDialogFragment
    ) {
        val meta = repositoryProvider().getCurrentMeta()
        meta?.currency = currency
        safeLaunch(activity, buttonCard, null, UpdateCurrencyBlock(AtomicReference(meta), bottomSheet))
    }

    /**
     * Saves [languageCode] as the store's language behind [buttonCard]'s loading button, closes
     * [bottomSheet], applies the language and restarts the home screen.
     */
    fun updateLanguage(
        activity: AppCompatActivity,
        buttonCard: ConstraintLayout,
        languageCode: String,
        bottomSheet: BottomSheetDialogFragment
    ) {
        val meta = repositoryProvider().getCurrentMeta()
        meta?.language = languageCode
        safeLaunch(activity, buttonCard, null, UpdateLanguageCoroutine(AtomicReference(meta), bottomSheet, activity, languageCode))
    }

    /** Records [email] as the store's verified email (it becomes the contact email too). */
    fun saveVerifiedEmail(email: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.verifiedEmail = email
        viewModelScope.launch(Dispatchers.IO) {
            repositoryProvider().updateVerifyEmail(meta)
        }
    }

    /** Records [phoneNumber] as the store's verified number (it becomes the contact number too). */
    fun saveVerifiedPhoneNumber(phoneNumber: String) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.verifiedPhoneNumber = phoneNumber
        viewModelScope.launch(Dispatchers.IO) {
            repositoryProvider().updateVerifyPhoneNumber(meta)
        }
    }

    /** Saves the current store's payment info (set before the call), the change being to [feature]. */
    fun savePaymentInfo(context: AppCompatActivity, feature: PremiumFeature) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            repositoryProvider().updatePaymentInfo(meta)
        }
    }

    /** Writes the current store's payment info (set before the call), the change being to [feature]; returns when written. */
    suspend fun savePaymentInfoV2(context: AppCompatActivity, feature: PremiumFeature) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        withContext(Dispatchers.IO) { repositoryProvider().updatePaymentInfo(meta) }
    }

    /** Writes the current store's partial advance for cash on delivery (set before the call). */
    suspend fun savePartialCod(context: AppCompatActivity) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        withContext(Dispatchers.IO) { repositoryProvider().updatePartialCod(meta) }
    }

    /** Writes [meta]'s store timings (the accepting-orders switch) to the store's meta. */
    suspend fun updateOrdering(context: AppCompatActivity, meta: Meta) {
        withContext(Dispatchers.IO) { repositoryProvider().updateStoreTimings(meta) }
    }

    /** Writes [meta]'s store timings (the weekly working hours) to the store's meta. */
    suspend fun saveTimings(context: AppCompatActivity, meta: Meta) {
        repositoryProvider().updateStoreTimings(meta)
    }

    /** Makes [tagLines] the store's taglines (used without theme components), and writes them. */
    fun saveTagLines(context: AppCompatActivity, tagLines: List<String>) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.tagLines = tagLines.toMutableList()
        viewModelScope.launch(Dispatchers.IO) { repositoryProvider().updateTagLines(meta) }
    }

    /** Makes [photos] the store's photos (its slideshow without theme components), and writes them. */
    fun updateStorePhotos(context: AppCompatActivity, photos: List<com.valritor.android.models.ItemPhoto>) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.storePhotos = photos.toMutableList()
        viewModelScope.launch(Dispatchers.IO) { repositoryProvider().updateStorePhotos(meta) }
    }

    /** Makes [color] the store's brand colour at once, and writes it to the store's meta. */
    fun updateColor(context: AppCompatActivity, color: Int) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.color = color
        viewModelScope.launch(Dispatchers.IO) {
            repositoryProvider().updateColor(meta)
        }
    }

    /** Sets [shippingInfo] (mode, rates, free-shipping threshold) on the current store's meta and writes it. */
    suspend fun saveShippingInfo(context: AppCompatActivity, shippingInfo: Meta.ShippingInfo) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.shippingInfo = shippingInfo
        repositoryProvider().updateShippingInfo(meta)
    }

    /** Writes the current store's abandoned-cart switch (set on its meta before the write runs). */
    suspend fun updateAbandonedCart() {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        repositoryProvider().updateAbandonedCartEnabled(meta)
    }

    /** Writes the current store's abandoned-cart notifications switch (set on its meta before the write runs). */
    suspend fun updateAbandonedCartNotifications() {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        repositoryProvider().updateAbandonedCartNotificationEnabled(meta)
    }

    /** Writes the current store's wholesale pricing switch (set on its meta before the call). */
    suspend fun updateWholeSale() {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        repositoryProvider().updateWholeSaleEnabled(meta)
    }

    /** Makes the current store password protected, or open again, and writes it. */
    suspend fun updatePrivateStore(context: AppCompatActivity, enabled: Boolean) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        meta.isPrivateStoreEnabled = enabled
        repositoryProvider().updatePrivateStoreEnabled(meta)
    }

    /**
     * Saves the typed minimum checkout amount (empty for none); a minimum above the store's maximum
     * is refused with a message.
     */
    suspend fun saveMinimumCheckout(text: String, context: Context) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        val minimum = text.toDoubleOrNull() ?: 0.0
        val maximum = meta.maximumCheckoutValue ?: 0.0
        if (maximum > 0 && minimum > maximum) {
            ViewUtils.showToast(context, "The minimum amount can't be more than the maximum amount")
            return
        }
        meta.minimumCheckoutValue = minimum
        withContext(Dispatchers.IO) { repositoryProvider().updateMinimumCheckoutValue(meta) }
    }

    /** Saves the typed maximum checkout amount (empty for none); one below the minimum is refused with a message. */
    suspend fun saveMaximumCheckout(text: String, context: Context) {
        val meta = repositoryProvider().getCurrentMeta() ?: return
        val maximum = text.toDoubleOrNull() ?: 0.0
        if (maximum > 0 && maximum < (meta.minimumCheckoutValue ?: 0.0)) {
            ViewUtils.showToast(context, "The maximum amount can't be less than the minimum amount")
            return
        }
        meta.maximumCheckoutValue = maximum
        withContext(Dispatchers.IO) { repositoryProvider().updateMaximumCheckoutValue(meta) }
    }

    /** Sets the buyers' checkout [question] and its [answers] (null removes them) in the user's checkout info. */
    suspend fun saveCheckoutQuestionInfo(context: AppCompatActivity, question: String?, answers: List<String>?) {
        val users = UserInfoRepo.getInstance()
        val checkoutInfo = (users.getUserInfo() ?: UserInfo()).checkoutInfo
        checkoutInfo.question = question
        checkoutInfo.answers = answers
        users.updateCheckoutInfo(checkoutInfo)
    }

    /** Sets the delivery [question] and its [answers] with their extra charges (null removes them). */
    suspend fun saveDeliveryQuestionInfo(context: AppCompatActivity, question: String?, answers: List<UserInfo.DeliveryCheckoutQuestionAnswer>?) {
        val users = UserInfoRepo.getInstance()
        val checkoutInfo = (users.getUserInfo() ?: UserInfo()).checkoutInfo
        checkoutInfo.deliveryQuestion = question
        checkoutInfo.deliveryAnswers = answers
        users.updateCheckoutInfo(checkoutInfo)
    }
}
