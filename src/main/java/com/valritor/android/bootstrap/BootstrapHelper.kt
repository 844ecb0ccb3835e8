/*
 * Decides at startup whether the user goes to onboarding or home, and prepares the services used
 * after sign-in. setUp sets things up in order: preLogin starts analytics, remote config and
 * Freshchat; a login check; postLogin tags the store id in the services; a store load on the IO
 * dispatcher; and postStoreFetch, which checks the cached store meta. dispatch runs
 * requireOnboarding and posts a Destination to a LiveData. sharedPreferenceHelper is lateinit and
 * is assigned only in setUp, so dispatch's home branch and postStoreFetch need setUp to have run
 * first. Service singletons are created lazily on first access and handed out through the getters.
 */
package com.valritor.android.bootstrap

import com.valritor.android.common.firebase.Authenticator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.apis.NotificationsApi
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.ActionType
import com.valritor.android.common.AppPaths
import com.valritor.android.common.AppState
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.firebase.FirebaseSettings
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.firestore.AppLogger
import com.valritor.android.logging.LoggingFlags
import com.valritor.android.models.Meta
import com.valritor.android.models.StoreMeta
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.onboarding.OnboardingActivity
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.storemeta.StoreMetaRepo
import com.valritor.android.storemeta.StoreMetaViewModel
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BootstrapHelper(private val loginViewModel: LoginViewModel,
                      private val storeMetaViewModel: StoreMetaViewModel, notificationsApi: NotificationsApi?) {

    /**
     * Assigned in setUp; reading it before setUp runs throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferenceHelper: PreferenceStore
    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    private val eventAnalytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * The renamed JVM getters keep these delegated properties from clashing with the explicit
     * getRemoteConfig(), getStoreRepo() and similar methods below, which would otherwise have the
     * same JVM signatures.
     */
    @get:JvmName("remoteConfigLazy")
    private val remoteConfig: FirebaseManager by lazy { FirebaseManager.getInstance() }
    @get:JvmName("firebaseRepositoryLazy")
    private val firebaseRepository: FirebaseSettings by lazy {
        FirebaseSettings.getInstance()
    }
    @get:JvmName("storeMetaRepositoryLazy")
    private val storeMetaRepository: StoreMetaRepo by lazy { StoreMetaRepo.getInstance() }
    @get:JvmName("storeRepositoryLazy")
    private val storeRepository: MetaRepo by lazy { MetaRepo.getInstance() }
    @get:JvmName("storeRepoLazy")
    private val storeRepo: StoreRepo by lazy { StoreRepo.getInstance() }
    @get:JvmName("connectivityCheckerLazy")
    private val connectivityChecker: StoreLimits by lazy { StoreLimits.getInstance() }
    @get:JvmName("cacheSettingsLazy")
    private val cacheSettings: UserInfoRepo by lazy { UserInfoRepo.getInstance() }
    /**
     * Every log line from this helper carries the "LoadingActivity" tag.
     */
    private val logger = AppLogger("LoadingActivity")

    /**
     * Entry point for the loading activity
     */
    fun dispatch(activity: AppCompatActivity, liveData: MutableLiveData<Destination>) {

        logger.log("dispatch: dispatching to either login or loading activity")


        // A spoofed session is cleared before the routing decision is made.
        if (Authenticator.isSpoofed(activity)) {
            logger.log("dispatch: store is spoofed")
            Authenticator.clearSpoof(activity)
        }

        // communication over to the background to decide whether or not we need to login or not
        loginViewModel.viewModelScope.launch(Dispatchers.IO) {
            // This runs on Dispatchers.IO inside loginViewModel's scope, so it is cancelled when
            // that view model is cleared; requireOnboarding returns true when no store meta
            // exists.
            if (!requireOnboarding(activity)) {

                // check whether the user has answered onboarding question
                val answeredOnboardingQuestions =
                    sharedPreferenceHelper.getBoolean(PreferenceKey.IS_NEW_ONBOARDING_DONE)
                        ?: false
                // The flag counts as false when the preference is missing. Both branches post
                // Destination.Home, and only the log message differs.
                if (remoteConfig.isFeatureSupported(ActionType.STORE_QUESTIONS) &&
                    connectivityChecker.isOnboardingDone(activity) && !answeredOnboardingQuestions) {
                    // means the user needs to answer onboarding questions
                    logger.log("dispatch: user needs to answer onboarding questions")
                    liveData.postValue(Destination.Home)
                } else {
                    logger.log("dispatch: redirecting to home tabbed")
                    liveData.postValue(Destination.Home)
                }

            } else {
                // launch the store eoboarding ui here
                logger.log("dispatch: user needs signup")
                // The false argument is passed to the secondary-app login before the onboarding
                // screen is started.
                loginViewModel.loginIntoSecondaryApp(activity, false)
                // the screen is launched on the main dispatcher
                withContext(Dispatchers.Main) {
                    ActivityNavigator.launch(activity, OnboardingActivity::class.java)
                }
                // postValue is needed because this coroutine is off the main thread, where
                // setValue would throw.
                liveData.postValue(Destination.Onboarding)
            }
        }
    }

    /**
     * Returns the LiveData at once; the value comes later from the FetchStoreCoroutine block,
     * which gets this helper, the activity and the LiveData.
     */
    fun dispatchAsync(activity: AppCompatActivity): LiveData<Destination> {
        val data = MutableLiveData<Destination>()
        loginViewModel.viewModelScope.launch(block = FetchStoreCoroutine(this, activity, data))
        return data
    }

    /**
     * Once the user is logged in and we have fetched the store id
     */
    fun postLogin(context: AppCompatActivity) {

        logger.log("postLogin: user is logged in")

        val firebaseSessionAuthenticator = Authenticator
        // A null or empty stored id falls back to the default, so "" becomes getDefaultStoreId().
        val storeId = firebaseSessionAuthenticator.getStoreId(context).let {
            if (it.isNullOrEmpty()) firebaseSessionAuthenticator.getDefaultStoreId() else it
        }
        // The id is written to AppState before analytics and Freshchat read it.
        AppState.instance.storeId = storeId
        eventAnalytics.setCustomerId(context)
        // Freshchat identifies the user by store id with a null restore id.
        Freshchat.getInstance(context).let {
            it.setUserProperties(mapOf("storeId" to storeId))
            it.identifyUser(storeId, null)
        }


        val statefulSettings = FirebaseDatabase.getInstance()
            .getReference(StoreRepo.getStorePath())

        // keepSynced(true) keeps this database path mirrored locally even when nothing is
        // listening to it.
        statefulSettings.keepSynced(true)

        LoggingFlags.Companion.reportId(storeId)
        // Crashlytics gets the device token as its user id, not the store id.
        FirebaseCrashlytics.getInstance().setUserId(AppState.instance.deviceToken)

    }

    /**
     * Requires store meta to be cached
     */
    suspend fun postStoreFetch(context: AppCompatActivity) {
        logger.log("postStoreFetch: users store has been fetched")
        // check if the store meta has been cached
        val storeMetaRef = AtomicReference<Meta?>(storeRepository.getCurrentMeta())
        // With no cached meta the method returns early and skips everything below, including
        // analytics identification.
        val storeMeta = storeMetaRef.get() ?: return

        // A stored sign-in time later than the Firebase user's last sign-in forces a sign-out. For
        // example, meta 2000 against user 1500 signs out and opens onboarding. With no current
        // user or metadata the method returns quietly.
        if (storeMeta.lastSignInTimestamp != null) {
            val userSignIn = FirebaseAuth.getInstance()
                .currentUser?.metadata?.lastSignInTimestamp ?: return
            if (storeMeta.lastSignInTimestamp!! > userSignIn) {
                Authenticator.signOut(context)
                ActivityNavigator.launch(context, OnboardingActivity::class.java)
                return
            }
        }

        logger.log("postStoreFetch: store empty returning")
        // Records the meta id as the logged-in store.
        sharedPreferenceHelper.setString(PreferenceKey.IS_LOGGED_STORE, storeMeta.id)

        // An empty phone number is filled from the global preferences (or "" if none) and written
        // back to the repository.
        if (storeMeta.phoneNumber.isEmpty()) {
            storeMeta.phoneNumber = GlobalPreferenceStore(context).getString(PreferenceKeys.instance.phoneNumber) ?: ""
            // update the entry
            storeRepository.updatePhoneNumber(storeMeta)
        }

        // once every thing is fetched .. start
        withContext(Dispatchers.Main, PostStoreFetchCoroutine(this, storeMetaRef, context))

        // Runs only after the main-thread block above has finished.
        analytics.identifyStoreUser(context)
        // Stops the player held by the settings repository if it is still playing.
        firebaseRepository.player?.let {
            if (it.isPlaying) firebaseRepository.stop()
        }


    }


    /**
     * Must finish before the login check in setUp; any exception it throws sends setUp to
     * onboarding.
     */
    suspend fun preLogin(context: AppCompatActivity) {
        logger.log("preLogin : initialising services")

        // events initialise
        eventAnalytics.initialize(context)
        val shared = PreferenceStore(context)

        logger.log("preLogin : fetching firebase config")
        // The continuation goes to fetchConfig. If the lambda returns COROUTINE_SUSPENDED, this
        // suspends until fetchConfig resumes it; any other return value is used at once. The
        // isSecondaryApp flag defaults to false.
        suspendCoroutineUninterceptedOrReturn<Boolean> { remoteConfig.fetchConfig(shared.getBoolean("isSecondaryApp") ?: false, it) }


        // freshchat
        val freshChatConfig =
            FreshchatConfig(
                context.getString(R.string.freshdesk_app),
                context.getString(R.string.freshdesk_secret)
            )
        freshChatConfig.domain = "msdk.freshchat.com"
        // Camera and gallery attachments are turned off in chat.
        freshChatConfig.isCameraCaptureEnabled = false
        freshChatConfig.isGallerySelectionEnabled = false

        // Chat notifications play a sound, use high priority and open RNModuleActivity when
        // finished.
        val freshChatConfigNotification: FreshchatNotificationConfig =
            FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.bikayiround)
                .setLargeIcon(R.drawable.bikayilogo)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .launchActivityOnFinish(RNModuleActivity::class.qualifiedName)

        // The notification config is set on the application-context instance, while init uses the
        // activity context.
        Freshchat.getInstance(context.applicationContext)
            .setNotificationConfig(freshChatConfigNotification)
        Freshchat.getInstance(context)
            .init(freshChatConfig)

        logger.log("preLogin : finished")

    }

    /**
     * Cases: no meta gives true; onboarding not done with hasBusiness null gives false; otherwise
     * the result is !isStoreCreated. For example, onboarding done with isStoreCreated false gives
     * true.
     */
    internal suspend fun requireOnboarding(activity: AppCompatActivity): Boolean {
        val storeMeta: StoreMeta? = UiExtensions.awaitLiveDataValue(storeMetaRepository.observeStoreMeta())
        storeMeta ?: return true

        if (!connectivityChecker.isOnboardingDone(activity) && storeMeta.hasBusiness == null) return false
        return !storeMeta.isStoreCreated
    }

    internal suspend fun setUp(activity: AppCompatActivity): Destination {

        // pre login check -> set up for onboarding
        UiExtensions.setStatusBarColor(activity, R.color.uiBrandLight5)
        // The onboarding steps resource is copied into AppPaths before any routing.
        AppPaths.onboardingSteps =
            activity.resources.getString(R.string.onboarding_steps)

        // Must come before preLogin and dispatch, both of which read preferences.
        sharedPreferenceHelper = PreferenceStore(activity)
        try {
            preLogin(activity)
        } catch (ex: Exception) {
            // The exception text is cut to 100 characters. No onboarding activity is launched on
            // this path; only the destination is returned.
            logger.log("setUp: exception in pre login ${ex.toString().take(100)}")
            return Destination.Onboarding
        }


        // check if the user has logged in or whether or not the user is logged in onboarding
        if (!Authenticator.isLoggedIn()) {
            // redirect the user to the onboarding activity if the user is not logged in before

            logger.log("setUp: not logged in redirecting to onboarding activtiy")
            // First launch is defined as having no signed-in user.
            AppState.instance.isFirstLaunch = true
            ActivityNavigator.launch(activity, OnboardingActivity::class.java, true)
            return Destination.Onboarding
        }

        AppState.instance.isFirstLaunch = false

        postLogin(activity)

        logger.log("loading the store")

        // The store load runs on IO and yields whether a store was fetched.
        val storeFetched = withContext(Dispatchers.IO, StoreLoadedCoroutine(this))

        // A failed load still continues when onboarding is already done.
        if (!storeFetched && !connectivityChecker.isOnboardingDone(activity)) {
            logger.log("loading store failed")
            ActivityNavigator.launch(activity, OnboardingActivity::class.java, true)
            return Destination.Onboarding
        }

        // after the store is fetched -> start the motherboard
        postStoreFetch(activity)


        // Login is checked again because postStoreFetch can sign the user out.
        return if (Authenticator.isLoggedIn()) Destination.Home else Destination.Onboarding

    }

    /**
     * These accessors return the private lazy services; the first call creates each instance.
     */
    fun getAnalyticsTracker(): AnalyticsTracker {
        return analytics
    }

    fun getEventAnalyticsTracker(): AnalyticsTracker {
        return eventAnalytics
    }

    fun getRemoteConfig(): FirebaseManager {
        return remoteConfig
    }

    fun getFirebaseRepository(): FirebaseSettings {
        return firebaseRepository
    }

    fun getStoreMetaRepository(): StoreMetaRepo {
        return storeMetaRepository
    }

    fun getStoreRepository(): MetaRepo {
        return storeRepository
    }

    fun getStoreRepo(): StoreRepo {
        return storeRepo
    }

    fun getConnectivityChecker(): StoreLimits {
        return connectivityChecker
    }

    fun getCacheSettings(): UserInfoRepo {
        return cacheSettings
    }

    fun getLogger(): AppLogger {
        return logger
    }

    fun getLoginViewModel(): LoginViewModel {
        return loginViewModel
    }

    fun getStoreMetaViewModel(): StoreMetaViewModel {
        return storeMetaViewModel
    }
}
