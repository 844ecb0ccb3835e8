/*
 * Runs the social sign-in screen. The buttons start Facebook or Google login through
 * OnboardingViewModel, and the results come back through onActivityResult. Google results are
 * matched by requestCode and handed to the view model inside a Main coroutine. Every other result
 * goes to the Facebook CallbackManager, which calls the callback registered in
 * registerFacebookCallback. Both paths end the same way: on success they log analytics, hide the
 * error card, store the login method and open RNModuleActivity, and on failure they show the error
 * card. onViewCreated must run before any result arrives, because it creates the preference store
 * and registers the Facebook callback.
 */
package com.valritor.android.onboarding

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.extensions.hide
import com.valritor.android.common.extensions.show
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.react_native.RNModuleActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SocialLoginFragment : Fragment() {
    private lateinit var sharedPreferenceHelper: GlobalPreferenceStore

    /**
     * A manager is created here so the field is never uninitialized, and registerFacebookCallback
     * replaces it. The instance that receives onActivityResult must be the one registered with the
     * login manager, or Facebook results never reach the callback.
     */
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()


    /**
     * Results carrying this code are treated as Google sign-in, and every other code falls through
     * to the Facebook callback manager.
     */
    private val requestCode = 11
    private val analyticsLazy by lazy { AnalyticsTracker.getInstance() }
    private val viewModelLazy by viewModels<LoginViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val activity = this.activity as AppCompatActivity

        if (requestCode == this@SocialLoginFragment.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // The code runs on the Main dispatcher, so the result handling below can touch views
            // and start navigation directly after loginWithGoogle returns.
            GlobalScope.launch(Dispatchers.Main) {
                val result = viewModelLazy.handleSignInResult(task)

                if (result.isSuccess) {
                    analyticsLazy.trackEvent(AnalyticsEvent.login_success, mapOf("login_method" to "google"), activity)
                    // The nullable view is used so that a view destroyed during login gives null
                    // here, where requireView would throw.
                    hide(view?.findViewById<View>(R.id.errorCard))
                    // This records which provider was used; the Facebook branch writes the same
                    // key with "facebook".
                    sharedPreferenceHelper.putString("login_method", "google")
                    ActivityNavigator.navigate(activity, RNModuleActivity::class.java, true)
                } else {
                    // A failure without an error message is silent: no analytics event and no
                    // error card, only the loading reset below.
                    if (result.error != null) {
                        // The event always carries the fixed text "error", not the view model's
                        // message, unlike the Facebook branch.
                        analyticsLazy.trackEvent(AnalyticsEvent.login_fail, mapOf("login_method" to "google", "error_message" to "error"), activity)
                        view?.findViewById<View>(R.id.errorCard)?.let { show(it) }
                    }
                }

                // This runs for every outcome, so the Google loading state is cleared on success
                // and on failure alike.
                viewModelLazy.setGoogleLoginStarted(false)
            }
        } else {
            // Facebook login results arrive here, and the manager forwards them to the callback
            // registered in registerFacebookCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.onboard_social_login_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity as AppCompatActivity

        // This must be set before any login result is handled, because both success branches write
        // to it.
        sharedPreferenceHelper = GlobalPreferenceStore(activity)

        // Registering here, before the buttons are wired, means a callback already exists by the
        // time a Facebook login can be started.
        registerFacebookCallback()

        requireView().findViewById<TextView>(R.id.loginOnBoardLink).setOnClickListener {
            findNavController().navigate(R.id.loginOnBoardFragment)
        }
//        Creating button onclick event
        requireView().findViewById<AppCompatButton>(R.id.facebookLoginButton).setOnClickListener {
            // The chosen method is tracked before login starts, separately from the later success
            // or failure event.
            analyticsLazy.trackEvent(AnalyticsEvent.login_method, mapOf("login_method" to "facebook"), activity)
            viewModelLazy.loginWithFacebook(activity)
        }

        requireView().findViewById<AppCompatButton>(R.id.googleLoginButton).setOnClickListener {
            analyticsLazy.trackEvent(AnalyticsEvent.login_method, mapOf("login_method" to "google"), activity)
            viewModelLazy.startGoogleSignIn(activity)
        }
        // The shared error card is styled once with the alert icon, red tints and the social-login
        // message; afterwards the login handlers only toggle its visibility.
        val errorView = requireView().findViewById<View>(R.id.errorCard)
        val imageView = errorView.findViewById<ImageView>(R.id.infoImage)
        val textView = errorView.findViewById<TextView>(R.id.infoText)

        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_alert_triangle))
        imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.secondaryRed))
        textView.setTextColor(ContextCompat.getColor(activity, R.color.secondaryRed))
        textView.text = getString(R.string.social_login_error_msg)
        errorView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.secondaryRedLight))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun registerFacebookCallback() {

        val activity = this.activity as AppCompatActivity
        // A fresh manager is created each time the view is created, and registerCallback binds it
        // to the view model's login manager.
        callbackManager = CallbackManager.Factory.create()
        viewModelLazy
            .facebookLoginManager
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                // Cancelling clears the loading state and logs a failure but leaves the error card
                // as it is, unlike onError, which shows it.
                override fun onCancel() {
                    viewModelLazy.setFacebookLoginStarted(false)

                    analyticsLazy.trackEvent(AnalyticsEvent.login_fail, mapOf("login_method" to "facebook", "error_message" to "cancelled"), activity)
                }

                override fun onError(error: FacebookException) {
                    viewModelLazy.setFacebookLoginStarted(false)

                    analyticsLazy.trackEvent(
                        AnalyticsEvent.login_fail, mapOf("login_method" to "facebook",
                        "error_message" to error.message.toString()),
                        activity
                    )
                    show(requireView().findViewById<View>(R.id.errorCard))
                }

                // The access token goes to the view model. The handling below mirrors the Google
                // branch, but on failure it logs the view model's own error message.
                override fun onSuccess(result: LoginResult) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val response = viewModelLazy.firebaseAuthWithFacebook(result.accessToken)

                        if (response.isSuccess) {
                            analyticsLazy.trackEvent(AnalyticsEvent.login_success, mapOf("login_method" to "facebook"), activity)
                            hide(view?.findViewById<View>(R.id.errorCard))
                            sharedPreferenceHelper.putString("login_method", "facebook")
                            ActivityNavigator.navigate(activity, RNModuleActivity::class.java, true)
                        } else {
                            if (response.error != null) {
                                analyticsLazy.trackEvent(
                                    AnalyticsEvent.login_fail, mapOf("login_method" to "facebook",
                                    "error_message" to response.error),
                                    activity
                                )
                                view?.findViewById<View>(R.id.errorCard)?.let { show(it) }
                            }
                        }
                    }
                }
            })
    }


}
