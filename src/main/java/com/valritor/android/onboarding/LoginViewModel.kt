/*
 * Drives the onboarding login screen: phone sign-in with a one-time code, Google and Facebook
 * sign-in through Firebase, signing in to a secondary Firebase app, and logout. In the phone path,
 * generateOtp stores the number and requests a code, and setupOtpView builds the code input and
 * starts a countdown. startSmsRetriever then feeds received codes into onOtpReceived, which calls
 * onVerifyingOtp, which calls signInWithPhoneNumber, which opens RNModuleActivity. setupOtpView
 * must run before any verification because it assigns otpInputHelper and otpInput. phoneNumber and
 * countDownTimer are shared across these steps, and boolean flags stop a second hint picker,
 * Facebook login or Google login from starting.
 */
package com.valritor.android.onboarding

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.IntentFilter
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.core.log.LogTags
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.AppState
import com.valritor.android.common.Result
import com.valritor.android.common.AppPaths
import com.valritor.android.common.SupportedCountries
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.runAtDestroy
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.common.ui.toast
import com.valritor.android.logging.DebugLogger
import com.valritor.android.menu.MenuPopup
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.LogoutAction
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.MetaRepo
import com.valritor.android.uiComponents.InputField
import com.valritor.android.sms.SmsOtpReceiver
import com.valritor.android.R
import com.valritor.android.chat.FirestoreProvider
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import timber.log.Timber

/**
 * Implements SmsOtpReceiver.OtpListener so the receiver created in startSmsRetriever can hand
 * received codes back to this object.
 */
class LoginViewModel : ViewModel(), SmsOtpReceiver.OtpListener {

    val analytics by lazy { AnalyticsTracker.getInstance() }

    private var listener: LoginListener? = null
    private var smsReceiver: SmsOtpReceiver? = null
    /**
     * Set by generateOtp, passed as the id to onVerifyingOtp when a code arrives by SMS, and saved
     * under "phone_number" after a successful sign-in.
     */
    private var phoneNumber = ""
    /**
     * Request code passed to startActivityForResult in startGoogleSignIn; the result for the
     * sign-in intent comes back with this value.
     */
    private val googleSignInRequestCode = 11
    /**
     * Set true by requestPhoneHint and never cleared in this class, so the hint picker opens at
     * most once for this ViewModel.
     */
    private var hintRequested = false
    private val deepLinkSegments = MutableLiveData<List<String>>()
    /**
     * These two flags are set true when a login starts and are cleared only through their setters,
     * so the caller must reset them before another attempt can run.
     */
    private var facebookLoginStarted = false
    private var googleLoginStarted = false
    val facebookLoginManager by lazy { LoginManager.getInstance() }
    private val repository by lazy { MetaRepo.getInstance() }

    /**
     * Created and started in setupOtpView, and cancelled on every verification outcome and on
     * phone sign-in success.
     */
    private var countDownTimer: CountDownTimer? = null
    private var retryCount: Int = 0

    /**
     * Assigned in initGoogleSignInClient, which startGoogleSignIn calls before it reads this
     * client.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Both input properties are assigned only in setupOtpView; onOtpReceived or onVerifyingOtp
     * called earlier throws UninitializedPropertyAccessException.
     */
    lateinit var otpInputHelper: InputField
    lateinit var otpInput: EditText

    interface LoginListener {
        fun onLoginRequested()

        fun onLoginCancelled() {}
    }

    /**
     * Starts the Play services SMS retriever, and only when that start succeeds registers the
     * receiver for SMS_RETRIEVED_ACTION, with unregistering scheduled for when the activity is
     * destroyed. A failed start goes to OtpFetchFailureListener instead.
     */
    internal fun startSmsRetriever(context: AppCompatActivity) {
        smsReceiver = SmsOtpReceiver().apply {
            this.setListener(this@LoginViewModel)
        }

        val client = SmsRetriever.getClient(context)

        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            // Captured in a local so that the unregister call at destroy time uses the same
            // instance that was registered, even if a later call replaces smsReceiver.
            val receiver = smsReceiver
            context.registerReceiver(
                    receiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            )
            context.runAtDestroy { context.unregisterReceiver(receiver) }
        }
        task.addOnFailureListener(OtpFetchFailureListener(context))
    }

    /**
     * Fills the code into the visible input first, because onVerifyingOtp validates the input's
     * text rather than the otp argument. It then verifies on the main thread against the stored
     * phoneNumber, casting the context to AppCompatActivity as onVerifyingOtp requires.
     */
    override fun onOtpReceived(otp: String, context: Context) {
        otpInput.setText(otp)
        this.viewModelScope.launch(Dispatchers.Main) {
            onVerifyingOtp(context as AppCompatActivity, phoneNumber)
        }
    }

    override fun onTimeout() {}

    /**
     * The id is a Firebase custom token from onVerifyingOtp. Nothing happens if the activity is
     * already finishing. On success it dismisses the dialog, saves the number, stops the
     * countdown, tracks login_success, records currentStep LOGIN and login_method phone, then
     * opens RNModuleActivity in place of the current screen. On failure it dismisses the dialog
     * and shows a retry toast.
     */
    private fun signInWithPhoneNumber(
            id: String,
            loadingDialog: Dialog?,
            context: AppCompatActivity
    ) {
        val preferences = PreferenceStore(context)
        if (context.isFinishing) {
            return
        }
        try {
            FirebaseAuth
                    .getInstance()
                    .signInWithCustomToken(id)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            loadingDialog?.dismissSafely()
                            PreferenceStore(context).putString(
                                    "phone_number",
                                    phoneNumber
                            )
                            countDownTimer?.cancel()
                            analytics.trackEvent(
                                    AnalyticsEvent.login_success,
                                    mapOf("login_method" to "phone"),
                                    context
                            )
                            preferences.putString(
                                    "currentStep",
                                    "LOGIN"
                            )

                            preferences.putString("login_method", "phone")
                            ActivityNavigator.launch(
                                    context,
                                    RNModuleActivity::class.java,
                                    overrideCurrent = true
                            )
                        } else {
                            loadingDialog?.dismissSafely()
                            context.toast("Error while logging in. Please try again")
                        }
                    }
        } catch (ex: IllegalArgumentException) {
            // An IllegalArgumentException raised while starting the sign-in is reported to the
            // user as an invalid number.
            context.toast(context.getString(R.string.invalid_number))
        }
    }

    /**
     * Resets the app-wide store and language fields and the offline and retry flags, and clears
     * all three Firebase session tokens.
     */
    private fun clearSessionData() = run {
        AppState.instance.apply {
            storeId = ""
            languageCode = ""
            setOffline(false)
            setRetryFlag(false)
        }
        FirebaseSession.apply {
            setIdToken(null)
            setAccessToken(null)
            setRefreshToken(null)
        }
    }

    /**
     * Order: Firebase session logout, Facebook logout only when a Facebook token exists, signed-in
     * flag off, all preferences cleared, session data reset, then RNModuleActivity opened in place
     * of the current screen.
     */
    fun logout(context: AppCompatActivity) = run {
        FirebaseSession.logoutUser(context)
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        AppState.instance.setSignedIn(false)
        PreferenceStore(context).clear()
        clearSessionData()
        ActivityNavigator.launch(
                context,
                RNModuleActivity::class.java,
                overrideCurrent = true
        )
    }

    /**
     * Returns at once when the secondary Firebase app already has a user. Otherwise it makes sure
     * the customer API is logged in, then signs in to the secondary app with a token from
     * getAuthToken. Any exception is only logged at debug level, so callers get no failure signal.
     */
    suspend fun loginIntoSecondaryApp(ctx: AppCompatActivity, signedIn: Boolean) {
        val secondaryAuth = FirebaseAuth.getInstance(FirestoreProvider.getSecondaryFirebaseInstance())
        DebugLogger("LoadingActivity").log("postStoreFetch: $secondaryAuth")
        if (secondaryAuth.currentUser != null) {
            return
        }
        try {
            RepositoryProvider.customerApi().ensureLoggedIn(signedIn)
            // A null token skips the secondary sign-in without an error.
            getAuthToken(signedIn)?.let { secondaryAuth.signInWithCustomToken(it).await() }
        } catch (ex: Exception) {
            Timber.tag(LogTags.getDefault()).d(ex)
        }
    }

    /**
     * Uses the ID token when signed in, otherwise the refresh token.
     */
    private fun getAuthToken(signedIn: Boolean) =
            with(FirebaseSession) { if (signedIn) getIdToken() else getRefreshToken() }

    private fun initGoogleSignInClient(activity: AppCompatActivity) {
        // Requests an ID token for the configured client ID; firebaseAuthWithGoogle later turns
        // that token into the Firebase credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppPaths.INSTANCE.googleClientId)
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * The id is forwarded to verifyOtp along with the typed code. For example, an empty input
     * shows please_enter_otp, "12345" shows otp_should_6_digits, and "123456" goes to the service.
     * A non-null token leads to signInWithPhoneNumber. A null token is tracked as login_fail with
     * error_type otp_mismatch and shows incorrect_otp.
     */
    suspend fun onVerifyingOtp(context: AppCompatActivity, id: String) {
        // Clears any earlier error before the checks below set a new one.
        otpInputHelper.reset()
        if (otpInputHelper.text.isEmpty()) {
            otpInputHelper.showError(context.getString(R.string.please_enter_otp))
            return
        }
        if (otpInputHelper.text.length < 6) {
            otpInputHelper.showError(context.getString(R.string.otp_should_6_digits))
            return
        }

        val token = withContext(Dispatchers.IO) {
            // The continuation is handed straight to verifyOtp, which supplies the token on the IO
            // dispatcher; a null result is treated below as a wrong code.
            suspendCoroutineUninterceptedOrReturn<String?> { AuthServiceProvider.getInstance().verifyOtp(id, otpInput.text.toString(), false, it) }
        }
        if (token != null) {
            countDownTimer?.cancel()
            analytics.trackEvent(AnalyticsEvent.mobile_no_verified, null, context)
            signInWithPhoneNumber(token, null, context)
        } else {
            countDownTimer?.cancel()
            analytics.trackEvent(
                    AnalyticsEvent.login_fail,
                    mapOf("login_method" to context.getString(R.string.phone_small), "error_type" to "otp_mismatch"),
                    context
            )
            otpInputHelper.showError(context.getString(R.string.incorrect_otp))
        }
    }

    /**
     * Shows the Play services phone-number hint picker using request code 121. A device with no
     * picker activity is silently ignored.
     */
    fun requestPhoneHint(activity: AppCompatActivity) {
        if (hintRequested) {
            return
        }
        hintRequested = true

        val hintRequest =
                HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        val googleApiClient = GoogleApiClient.Builder(activity).addApi(Auth.CREDENTIALS_API).build()
        val intent =
                Auth.CredentialsApi
                        .getHintPickerIntent(googleApiClient, hintRequest)
        try {
            activity.startIntentSenderForResult(intent.intentSender, 121, null, 0, 0, 0)
        } catch (e: ActivityNotFoundException) {
            // No hint picker available; the number is typed in by hand
        }
    }

    /**
     * Only clearing this flag lets loginWithFacebook start another attempt; setGoogleLoginStarted
     * does the same for startGoogleSignIn.
     */
    fun setFacebookLoginStarted(value: Boolean) {
        this.facebookLoginStarted = value
    }

    fun setGoogleLoginStarted(value: Boolean) {
        this.googleLoginStarted = value
    }

    fun setListener(listener: LoginListener?) {
        this.listener = listener
    }

    /**
     * Stored only; getRetryCount returns it and nothing else in this class reads it.
     */
    fun setRetryCount(value: Int) = run {
        this.retryCount = value
    }

    /**
     * Waits on the main thread for a choice from a popup anchored to the view; an unsuccessful
     * selection does nothing. LOGOUT logs out locally only. LOGOUT_ALL shows a progress dialog,
     * logs out on the customer API, stamps the current meta with the current time and saves it,
     * then logs out locally.
     */
    fun showLogoutOptions(activity: AppCompatActivity, view: TextView) {
        val menu = MenuPopup(
                anchor = view,
                options = BottomSheetOptions.getAddItemOptions()
        )
        viewModelScope.launch(Dispatchers.Main) {
            val result = menu.awaitSelection(activity)
            if (!result.isSuccess) {
                return@launch
            }
            // A successful result is assumed to carry data; a null here throws.
            when (result.data!!) {
                LogoutAction.LOGOUT -> logout(activity)
                LogoutAction.LOGOUT_ALL -> {
                    val alertDialog =
                            activity.showProgressDialog(
                                    "Please wait..."
                            )
                    RepositoryProvider.customerApi().logout()
                    val meta = repository.getCurrentMeta()
                    // When no current meta exists, both the timestamp update and the save are
                    // skipped and logout still proceeds.
                    meta?.lastSignInTimestamp = Date().time
                    meta?.let { repository.updateLastSignInTimestamp(it) }
                    logout(activity)
                    alertDialog.dismissSafely()
                }
                else -> return@launch
            }
        }
    }

    /**
     * Switches the screen from phone entry to code entry: it hides the get-code button and
     * divider, shows the edit button and code views, and restyles the phone area. The input is
     * limited by NumberInputFilter(6, 0) and is focused with the keyboard open so the code can be
     * typed at once.
     */
    fun setupOtpView(activity: AppCompatActivity, view: View) {
        val getOtpButton = view.findViewById<ConstraintLayout>(R.id.btnGetOtp)
        val socialMediaDivider = view.findViewById<View>(R.id.divider)
        // Starts as false and is passed to OtpCountdownTimer, which can read or change it.
        val forSocialProfile = AtomicReference<Boolean?>(false)
        val otpTextView = view.findViewById<TextView>(R.id.otherMethods)
        val editPhoneButton = view.findViewById<TextView>(R.id.editPhoneButton)
        // OTP Layout
        val otpLayout = view.findViewById<ConstraintLayout>(R.id.otpLayoutView)
        val loginCard = view.findViewById<MaterialCardView>(R.id.enterOtpCard)
        val btnVerifyOtp = view.findViewById<ConstraintLayout>(R.id.btnConfirm)

        // OTP input
        otpInputHelper = InputField(
                activity = activity,
                container = otpLayout,
                labelText = activity.getString(R.string.enter_6_digit_otp),
                hint = "",
                maxLines = 1
        )
        otpInputHelper.editText?.filters = arrayOf(NumberInputFilter(6, 0))
        otpInputHelper.labelView.setTextColor(ContextCompat.getColor(activity, R.color.textAltSecondary))

        otpInput = otpInputHelper.editText
        otpInput.requestFocus()
        otpInputHelper.showKeyboard()

        val phoneDetailsLayout = view.findViewById<View>(R.id.phoneDetailLayout)

        hideViews(getOtpButton, socialMediaDivider)
        showViews(editPhoneButton, otpLayout, loginCard, btnVerifyOtp)
        phoneDetailsLayout.setBackgroundResource(R.drawable.curved_bg_uilightgray1_8px)

        // Runs for 20000 ms with a tick every 500 ms, which is about 40 ticks before it finishes.
        countDownTimer = OtpCountdownTimer(
                this,
                otpTextView,
                forSocialProfile,
                activity,
                view,
                20000L,
                500L
        )
        countDownTimer?.start()
    }

    /**
     * Maps the SIM country ISO code to its calling code and looks it up as a string. For example,
     * "in" becomes "IN", then 91, then "91", which must appear in the supported list.
     * libphonenumber returns 0 for an unknown region.
     */
    fun isPhoneCountrySupported(activity: AppCompatActivity): Boolean {
        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneCountryCode =
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(tm.simCountryIso.toUpperCase()).toString()
        return SupportedCountries.getCountryCodes().indexOf(phoneCountryCode) != -1
    }

    /**
     * Ignored while a Facebook login is already marked as started; it asks only for the email
     * permission.
     */
    fun loginWithFacebook(activity: AppCompatActivity) {
        if (facebookLoginStarted) {
            return
        }
        facebookLoginStarted = true
        facebookLoginManager.logInWithReadPermissions(activity, listOf("email"))
    }

    /**
     * Bridges the Firebase callback into a suspend call: the success or failure listener resumes
     * the continuation with a Result.
     */
    internal suspend fun firebaseAuthWithGoogle(acct: GoogleSignInAccount): Result<Unit> =
            suspendCoroutine { continuation ->
                val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnSuccessListener(GoogleSignInSuccessListener(continuation, this@LoginViewModel, acct))
                        .addOnFailureListener(GoogleSignInFailureListener(continuation))
            }

    /**
     * Tracks the phone method and stores the number for later verification. It then runs the code
     * request on IO and hands the result, cast to Boolean?, to a layout coroutine launched on
     * Main. That coroutine is launched, not awaited, so this function returns before the layout
     * changes.
     */
    suspend fun generateOtp(activity: AppCompatActivity, phoneNumber: String, view: View) {
        val otherMethods = view.findViewById<TextView>(R.id.otherMethods)
        analytics.trackEvent(
                AnalyticsEvent.login_method,
                mapOf("login_method" to activity.getString(R.string.phone_small)),
                activity
        )
        this.phoneNumber = phoneNumber
        // Request the OTP off the main thread, then update the layout with the outcome
        val isOtpSent = withContext(Dispatchers.IO, GenerateOtpRequestCoroutine(phoneNumber))
        viewModelScope.launch(
                Dispatchers.Main,
                block = GenerateOtpLayoutCoroutine(this, isOtpSent as Boolean?, activity, view, otherMethods)
        )
    }

    fun handleDynamicLink(activity: Activity) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) {
                (if (it != null) it.link else null)?.let { deepLink ->
                    (deepLink.toString()).split("/").let { segments ->
                        if (segments.size == 4) {
                            deepLinkSegments.postValue(segments)
                        } else if (segments.size == 5) {
                            FirebaseSession.loginWithToken(activity as AppCompatActivity, segments.last())
                        }
                    }
                } ?: Timber.tag(LogTags.getDefault()).d("DynamicLink: no link found")
            }.addOnFailureListener(activity) {
            }
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    /**
     * Ignored while a Google login is marked as started. It builds the client, then signs out of
     * the cached Google account before launching the sign-in intent.
     */
    fun startGoogleSignIn(activity: AppCompatActivity) {
        if (googleLoginStarted) {
            return
        }
        googleLoginStarted = true
        initGoogleSignInClient(activity)
        val intent = mGoogleSignInClient.signInIntent
        mGoogleSignInClient.signOut()
        activity.startActivityForResult(intent, googleSignInRequestCode)
    }

    /**
     * Facebook counterpart of firebaseAuthWithGoogle: it turns the access token into a Firebase
     * credential and resumes the continuation from the listeners.
     */
    suspend fun firebaseAuthWithFacebook(token: AccessToken): Result<Unit> =
            suspendCoroutine { continuation ->
                val credential = FacebookAuthProvider.getCredential(token.token)
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnSuccessListener(FacebookSignInSuccessListener(continuation, this@LoginViewModel, token))
                        .addOnFailureListener(SignInFailureListener(continuation))
            }

    /**
     * getResult throws ApiException when Google sign-in failed; that exception becomes an error
     * Result, with a separate message for status 12500.
     */
    suspend fun handleSignInResult(completedTask: Task<GoogleSignInAccount>): Result<Unit> {
        return try {
            val account = completedTask.getResult(ApiException::class.java)!!
            firebaseAuthWithGoogle(account)
        } catch (e: ApiException) {
            // 12500 is reported when Google Play services is outdated
            if (e.statusCode == 12500) {
                Result.error("Google play services out of date, Please update google play")
            } else {
                Result.error("Error while logging in. Please try again")
            }
        }
    }

    fun getCountDownTimer(): CountDownTimer? {
        return countDownTimer
    }

    fun getPhoneNumber(): String {
        return phoneNumber
    }

    fun getListener(): LoginListener? {
        return listener
    }

    /**
     * Receives the 4-segment deep links posted by handleDynamicLink; postValue allows that post to
     * come from any thread.
     */
    fun getDeepLinkSegments():
            MutableLiveData<List<String>> {
        return deepLinkSegments
    }

}
