/*
 * Exposes premium-subscription price lookups and purchase or upsell actions to React Native
 * JavaScript. Each method first resolves the current Android activity through ActivityResolver; if
 * there is no current activity or the lookup yields null, the method does nothing and any callback
 * is never invoked. Price lookups and purchases go through the activity-scoped
 * SubscriptionViewModel, so they share its state with native screens in the same activity.
 * Purchase actions choose a local or USD price from the payment config based on the current meta
 * from MetaRepo, and skip the purchase when that meta is missing.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ViewUtilities.PremiumPackage
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.models.Config
import com.valritor.android.models.PremiumType
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.storemeta.StoreMetaRepo
import com.valritor.android.subscriptions.NewSubscriptionBottomSheet
import com.valritor.android.subscriptions.SubscriptionViewModel
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PremiumBridgeModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Name under which the JavaScript side looks up this module.
   */
  override fun getName(): String {
    return "PremiumBridgeModule"
  }

  val storeRepo = StoreRepo.getInstance()
  val firebaseConfig by lazy { FirebaseManager.getInstance() }
  val tierManager by lazy { StoreLimits.getInstance() }
  val analyticsService by lazy { AnalyticsTracker.getInstance() }
  val storeMetaRepo by lazy { StoreMetaRepo.getInstance() }

  /**
   * Initialised during construction, so the lazy firebaseConfig is forced at that point and
   * getPaymentConfig is called only once per module instance.
   */
  val paymentConfig: Config.PaymentConfig = firebaseConfig.getPaymentConfig()

  @ReactMethod
  fun getMonthlyPrice(type: String, callback: Callback) {
    // The current activity must be an AppCompatActivity, because the unchecked cast throws
    // otherwise.
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        ViewModelProvider(ac)[SubscriptionViewModel::class.java].run {
          // ViewModelProvider hands back the same SubscriptionViewModel instance for a given
          // activity, so the text reflects that activity's subscription state.
          callback.invoke(this.getMonthlyPriceText(type))
        }
      }
    }
  }

  @ReactMethod
  fun getYearlyPrice(type: String, callback: Callback) {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        ViewModelProvider(ac)[SubscriptionViewModel::class.java].run {
          callback.invoke(getYearlyPerMonthPriceText(type))
        }
      }
    }
  }

  @ReactMethod
  fun getYearlyStrikedPrice(type: String, callback: Callback) {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        ViewModelProvider(ac)[SubscriptionViewModel::class.java].run {
          callback.invoke(getMonthlyPriceLabel(type))
        }
      }
    }
  }

  @ReactMethod
  fun onUltimateCtaClicked() {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        ViewModelProvider(ac)[SubscriptionViewModel::class.java].run {
          // This return exits onUltimateCtaClicked itself, not just the lambda, so no purchase
          // starts without meta.
          val meta = MetaRepo.getInstance().getCurrentMeta() ?: return
          // This is a var so the referral adjustment below can lower it.
          var ultimatePrice =
            if (meta.isLocalCustomer()) paymentConfig.ultimatePrice else paymentConfig.ultimateUSDPrice
          // Only the cached store meta is used; when nothing is cached yet, the purchase is
          // skipped silently.
          val storeMeta = storeMetaRepo.cachedValue ?: return
          // Stores with a pending merchant referral get a reduced price
          if (storeMeta.merchantReferral?.fromStoreId != null && storeMeta.merchantReferral?.status == "PENDING") {
            // Both checks must pass, and the status must equal "PENDING" exactly. For example, a
            // configured price of 10000 becomes 8000.
            ultimatePrice -= 2000
          }
          // startPurchase resolves on the SubscriptionViewModel receiver of run, because this
          // module declares no such method.
          startPurchase(ac, true, ultimatePrice, true, true, PremiumPackage.ULTIMATE_12_MONTHS)
        }
      }
    }
  }

  @ReactMethod
  fun onVipMonthlyClicked() {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        val bottomSheet = NewSubscriptionBottomSheet()
        // The sheet object already exists here, but it is shown only when meta is present.
        val meta = MetaRepo.getInstance().getCurrentMeta() ?: return
        // isOnTrialPack is nullable, and null counts as not on trial.
        if (meta.isOnTrialPack == true) {
          analyticsService.trackEvent(AnalyticsEvent.free_trial_buy_VIP_button, null, ac)
        }
        bottomSheet.show(ac.supportFragmentManager, "bottom_sheet")
      }
    }
  }

  @ReactMethod
  fun onVipYearlyCtaClicked() {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        ViewModelProvider(ac)[SubscriptionViewModel::class.java].run {
          val meta = MetaRepo.getInstance().getCurrentMeta() ?: return
          val vipPrice =
            if (meta.isLocalCustomer()) paymentConfig.vipYearlyPrice else paymentConfig.vipYearlyUSDPrice
          // This logs the same trial event as the monthly VIP path, so both CTAs are counted
          // together.
          if (meta.isOnTrialPack == true) {
            analyticsService.trackEvent(AnalyticsEvent.free_trial_buy_VIP_button, null, ac)
          }
          startPurchase(
            ac,
            true,
            vipPrice,
            true,
            true,
            PremiumPackage.VIP_12_MONTHS
          )
        }
      }
    }
  }

  @ReactMethod
  fun openSubscriptionBottomSheet(packageType: String) {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        val type = if (packageType == PremiumType.vip.name) PremiumType.vip else PremiumType.ultimate
        // The analytics feature is GENERIC_ULTIMATE even when the type is vip.
        tierManager.showPremiumNudge(
          ac, type, AnalyticsFeature.GENERIC_ULTIMATE
        )
      }
    }
  }
}
