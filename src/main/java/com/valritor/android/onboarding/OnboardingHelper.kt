/*
 * Works out which onboarding screen to show next from the remotely configured step order and the
 * user's saved progress. init must run first, because it binds the activity, the progress bar, the
 * preference store and the ordered step keys that the other methods depend on. getCurrentStep
 * infers the latest reached step. It reads preferences when there is no Firebase session, and the
 * loaded store and store metadata otherwise. nextStepId then turns that step into the destination
 * id of the step that follows it. In the signed-in path, each call reloads the store fields before
 * the checks read them.
 */
package com.valritor.android.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.AppState
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.awaitLiveDataValue
import com.valritor.android.common.ui.hideViews
import com.valritor.android.models.Config
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.models.StoreMeta
import com.valritor.android.repo.StoreRepo
import com.valritor.android.storemeta.StoreMetaRepo
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnboardingHelper {
    private val firebaseManager by lazy { FirebaseManager.getInstance() }

    private val sharedStore by lazy { StoreRepo.getInstance() }

    private val storeRepository by lazy { StoreMetaRepo.getInstance() }

    private val analytics by lazy { AnalyticsTracker.getInstance() }

    /**
     * Read once when the helper is constructed, so a sign-in that happens later is not seen by
     * getCurrentStep on the same instance.
     */
    private var firebaseEnabled = FirebaseSession.isFirebaseLoggedIn

    /**
     * Filled by initForLoggedIn and read by the has and needs checks; they keep their defaults or
     * older values until a signed-in getCurrentStep call reloads them.
     */
    private var store: Store? = null
    private var storeMeta: StoreMeta? = null
    private var productCount: Int = 0
    private var paymentInfo: Meta.PaymentInfo? = null
    private var noPhoneNumber = false

    private lateinit var sharedPref: PreferenceStore

    private lateinit var activity: AppCompatActivity

    private lateinit var onboardingProgress: LinearProgressIndicator

    private var steps: List<String> = arrayListOf()

    fun init(context: AppCompatActivity) {
        activity = context
        onboardingProgress = activity.findViewById(R.id.onboardingProgress)
        // Step order from the remote config; nextStepId finds a step's position in this list, and
        // steps without a key are dropped.
        steps = firebaseManager.getOnboardingSteps().steps.filter { it.key != null }.map {
            it.key.toString()
        }.toMutableList()
        sharedPref = PreferenceStore(activity)
    }

    // Returns -1 when the current step is the last one
    private fun nextStepId(currentStep: String): Int {
        // Fallback used when the next key matches none of the branches below.
        var id = R.id.languageOnboardFragment
        // A current step not in the list gives index -1, so the next step is the first one, and an
        // empty current step starts at steps[0]. With an empty list, 0 equals the size and -1 is
        // returned.
        if (steps.indexOf(currentStep) + 1 == steps.size) {
            return -1
        }
        val nextStep = steps[steps.indexOf(currentStep) + 1]
        // The language, USP and login screens hide the progress bar; the later business steps
        // leave it as it is.
        when (nextStep) {
            Config.OnboardingStepKey.LANGUAGE.name -> {
                id = R.id.languageOnboardFragment
                hideViews(onboardingProgress)
            }
            Config.OnboardingStepKey.USP.name -> {
                id = R.id.uspOnboardFragment
                hideViews(onboardingProgress)
            }
            Config.OnboardingStepKey.LOGIN.name -> {
                hideViews(onboardingProgress)
                id =
                        if (AppState.isSocialLoginEnabled())
                                R.id.socialLoginOnBoardFragment
                        else R.id.loginOnBoardFragment
            }
            Config.OnboardingStepKey.HAVE_BUSINESS.name -> {
                id = R.id.hasBusinessFragment
            }
            Config.OnboardingStepKey.BUSINESS_DETAILS.name -> {
                id = R.id.aboutBusinessFragment
            }
            Config.OnboardingStepKey.FIRST_PRODUCT.name -> {
                id = R.id.firstProductFragment
            }
            Config.OnboardingStepKey.ADD_MORE_PRODUCTS.name -> {
                id = R.id.addProductsFragment
            }
            Config.OnboardingStepKey.PAYMENT_SETUP.name -> {
                id = R.id.paymentSetupFragment
            }
            Config.OnboardingStepKey.THEME_SELECT.name -> {
                id = R.id.themeSelectFragment
            }
            Config.OnboardingStepKey.QUESTIONS.name -> {
                id = R.id.questionsFragment
            }
        }
        return id
    }

    suspend fun getCurrentStep(noCatalog: Boolean): Int {
        var currentStep = ""
        // Only locally saved progress is checked here; if neither check passes, the current step
        // stays empty and the first configured step is chosen.
        if (!firebaseEnabled) {
            if (isUspStep()) {
                currentStep = Config.OnboardingStepKey.USP.name
            } else if (hasSavedLanguage()) {
                currentStep = Config.OnboardingStepKey.LANGUAGE.name
            }
        } else {
            // Must run before the checks below, which read the fields it fills.
            initForLoggedIn()
            // Checks run from the furthest step back and the first match wins. With storeMeta
            // present, 3 products give FIRST_PRODUCT and 7 give ADD_MORE_PRODUCTS, unless payment
            // info already carries onlineEnabled.
            if (hasPaymentSetup()) {
                currentStep = Config.OnboardingStepKey.PAYMENT_SETUP.name
            } else if (needsAddProducts(noCatalog)) {
                currentStep = Config.OnboardingStepKey.ADD_MORE_PRODUCTS.name
            } else if (hasFirstProduct()) {
                analytics.trackEvent(AnalyticsEvent.first_product_addition_success, null, activity)
                currentStep = Config.OnboardingStepKey.FIRST_PRODUCT.name
            } else if (hasStoreDetails()) {
                sharedStore.cacheStore(requireStore())
                currentStep = Config.OnboardingStepKey.BUSINESS_DETAILS.name
            } else if (hasBusiness()) {
                currentStep = Config.OnboardingStepKey.HAVE_BUSINESS.name
            } else if (needsLogin()) {
                sharedStore.cacheStore(requireStore())
                currentStep = Config.OnboardingStepKey.LOGIN.name
            }
        }
        val finalCurrentStep = currentStep
        // Switches to the main thread because nextStepId may hide the progress view.
        return withContext(Dispatchers.Main) { nextStepId(finalCurrentStep) }
    }

    private suspend fun initForLoggedIn() {
        // Waits for a value from each LiveData; if the store is null, requireStore throws on the
        // next line.
        storeMeta = storeRepository.observeStoreMeta().awaitLiveDataValue()
        store = sharedStore.observeStore().awaitLiveDataValue()
        // Counts items across all catalogs, so two catalogs with 2 and 3 items give 5.
        productCount = requireStore().catalogs.flatMap { catalog -> catalog.items }.size
        requireStore().meta.let {
            paymentInfo = it.paymentInfo
            noPhoneNumber = it.phoneNumber.isEmpty()
        }
    }

    /**
     * Throws NullPointerException if no store has been loaded yet.
     */
    private fun requireStore(): Store {
        return store!!
    }

    private fun hasSavedLanguage(): Boolean {
        return sharedPref.getString(PreferenceKey.LANGUAGE.key()) != null
    }

    private fun needsLogin(): Boolean {
        // Evaluates to true whenever storeMeta is present, and otherwise only when the store has
        // no phone number.
        return (noPhoneNumber || storeMeta != null) && storeMeta == null || storeMeta != null
    }

    private fun hasBusiness(): Boolean {
        // Only asks whether hasBusiness has been answered, not what the answer is.
        return storeMeta != null && storeMeta!!.hasBusiness != null
    }

    private fun hasStoreDetails(): Boolean {
        return requireStore().meta.name.isNotEmpty() && storeMeta != null
    }

    private fun hasFirstProduct(): Boolean {
        // Covers 1 to 4 products; 5 or more is caught earlier by needsAddProducts.
        return productCount in 1..4 && storeMeta != null
    }

    private fun needsAddProducts(noCatalog: Boolean): Boolean {
        // noCatalog alone is enough, whatever the product count or storeMeta.
        return productCount >= 5 && storeMeta != null || noCatalog
    }

    private fun hasPaymentSetup(): Boolean {
        // True once onlineEnabled holds any non-null value; a missing paymentInfo gives false.
        return paymentInfo?.onlineEnabled != null
    }

    private fun isUspStep(): Boolean {
        return getCurrentStepKey() == Config.OnboardingStepKey.USP.name
    }

    private fun getCurrentStepKey(): String {
        // A missing preference reads as an empty string, which cannot equal the USP name.
        return sharedPref.getString("currentStep") ?: ""
    }

    /** Reads the launch intent's dynamic link through the activity's LoginViewModel; a four-part link is a referral. */
    fun referralData(): LiveData<List<String>> =
            ViewModelProvider(activity)[LoginViewModel::class.java].run {
                handleDynamicLink(activity)
                getDeepLinkSegments()
            }

    fun findStep(step: String): Config.OnboardingSteps.OnboardingStep? {
        // Searches the same list init reads and returns null when no step has that key name.
        return firebaseManager.getOnboardingSteps().steps.find { it.key.name == step }
    }

    fun getModelSteps(): List<Config.OnboardingSteps.OnboardingStep> {
        // Reads the V2 configuration, a separate list from the one init takes its step order from.
        return firebaseManager.getOnboardingStepsV2().steps
    }

    companion object {
        /**
         * Companion fields are shared by every instance in the process; the threshold defaults to
         * 25 until setProductThreshold replaces it.
         */
        private var productThreshold = 25
        var progress = 0

        fun getProductThreshold(): Int {
            return productThreshold
        }

        fun setProductThreshold(value: Int) {
            productThreshold = value
        }
    }
}
