/*
 * Runs the onboarding flow. OnboardingViewModel2 emits a step, which becomes the nav graph's start
 * destination, or -1, which ends onboarding. A referral dynamic link in the launch intent is
 * passed to the React Native bridge. Activity results are routed by request code: a gallery pick
 * opens AddItem, a product saved in the first product's editor completes that step, and other codes
 * go to the fragment on screen, which must be of the matching type to receive them.
 */
package com.valritor.android.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.valritor.android.R
import com.valritor.android.bulk_edit.AddItem
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.AppSession
import com.valritor.android.common.ConstantProvider
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.common.ViewUtilities
import com.valritor.android.binding.OnboardingBinding as ActivityOnboardingBinding
import com.valritor.android.models.Config
import com.valritor.android.models.Store
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.premium.ResultCode
import com.valritor.android.react_native.ReactNativeBridge
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.store.PhotoRequestCode
import com.valritor.android.common.Analytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.zhihu.matisse.Matisse
import timber.log.Timber

class OnboardingActivity : AppCompatActivity() {

    private val socialLoginRequestCode = 11
    private val storeViewModel: StoreRepository by lazy { StoreRepository.StoreHolderFactory.create() }
    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes; setUp(this) is called before its step is observed.
     */
    private val onboardingViewModel: OnboardingViewModel2 by viewModels()
    private val reactNativeManager: ReactNativeBridge by lazy { ReactNativeBridge.ReactNativeBridgeFactory.create() }
    private lateinit var navHostFragment: NavHostFragment
    lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtilities.ViewUtils.setStatusBarColor(this, R.color.uiBrandDark)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Zero clears every system UI visibility flag on the decor view.
            window.decorView.systemUiVisibility = 0
        }
        onboardingViewModel.setUp(this)
        AppSession.CurrentUser.setOnboarding(true)
        binding.chatHelpButton.root.also {
            ViewUtilities.ViewUtils.animateIn(it, -300f, 1000L)
        }
        binding.chatHelpButton.root.setOnClickListener {
            ActivityNavigator.launch(this, OnboardingVideoPlayer::class.java, false)
        }
        // Each emitted step is a navigation destination id; -1 means no screen is left, so
        // onboarding is finished instead of navigating.
        LiveDataUtils.observe(onboardingViewModel.getStep(), this, Observer<Int> { step ->
            if (step != -1) {
                navHostFragment = supportFragmentManager.findFragmentById(R.id.onboard_nav_host_fragment) as NavHostFragment
                // The graph is inflated afresh and assigned on every step, so each step replaces
                // the whole graph and navigation restarts at that destination; for example, step
                // R.id.loginOnBoardFragment opens the login screen first.
                val graph = navHostFragment.navController.navInflater.inflate(R.xml.onboard_nav_grpah)
                graph.startDestination = step
                if (graph.startDestination == R.id.loginOnBoardFragment) {
                    // Moves the help button 50 px right and 100 px down over one second, then
                    // snaps it back because fillAfter is false.
                    val animit = TranslateAnimation(0.0f, 50.0f, 0.0f, 100.0f)
                    animit.duration = 1000
                    animit.fillAfter = false
                    binding.chatHelpButton.root.startAnimation(animit)
                }
                navHostFragment.navController.graph = graph
            } else {
                onboardingViewModel.finishOnboarding(this)
            }
        })
        handleDynamicLink()
    }

    private fun handleDynamicLink() {
        // Both listeners are bound to this activity, so they are removed once it stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                deepLink?.run {
                    val link = this.toString()
                    // Only links containing referralStoreId reach the React Native deep link
                    // holder; any other link, or no link at all, is ignored.
                    if(!link.contains("referralStoreId")) {
                        return@addOnSuccessListener
                    }
                    reactNativeManager.getDeepLinkHolder().update(this.toString())
                }
            }
            .addOnFailureListener(this) {
                Timber.tag(Analytics.getInstance()).d("DynamicLink failed")
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looked up again because the lateinit field is set only after a step other than -1 has
        // been observed, and a result can arrive before that.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.onboard_nav_host_fragment) as NavHostFragment
        // The fragment currently shown in the nav host receives the forwarded result
        val onBoardingFragment: Fragment? = navHostFragment.childFragmentManager.primaryNavigationFragment
        when (requestCode) {
            PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode -> {
                // Without a cached store the gallery result is dropped; new items go to the first
                // catalog, so the store must have at least one catalog.
                val store = storeViewModel.getStore() as Store? ?: return
                val catalog = store.catalogs.first()
                data?.let {
                    val photos = Matisse.obtainPathResult(it)
                    // AddItem is started with a fresh request code from ConstantProvider and
                    // carries the catalog index and the picked photos.
                    ActivityNavigator.launch(this, AddItem::class.java, false, ConstantProvider.instance.getDefaultValue()) {
                        it.putExtra("catalogIdx", catalog.idx)
                        it.putStringArrayListExtra("photos", photos as ArrayList<String>)
                    }
                }
            }

            socialLoginRequestCode -> {
                if (onBoardingFragment is SocialLoginFragment) {
                    onBoardingFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            // A product saved in the editor that the first-product step opened completes that step.
            PremiumRequestCode.EDIT_ITEM_REQUEST_CODE.value -> {
                if (onBoardingFragment is FirstProductFragment && resultCode == ResultCode.ADD_ITEM_SUCCESS.value) {
                    onboardingViewModel.completeStep(onBoardingFragment, this, Config.OnboardingStepKey.FIRST_PRODUCT.name)
                }
            }
            // Results with request code 121 reach only LoginOtpFragment. Social-login results and
            // unmatched codes go to SocialLoginFragment. Any result is dropped when another
            // fragment is on screen.
            121 -> {
                if (onBoardingFragment is LoginOtpFragment) {
                    onBoardingFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                if (onBoardingFragment is SocialLoginFragment) {
                    onBoardingFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
}
