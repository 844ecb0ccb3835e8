/*
 * Runs the premium purchase flow for an activity through Play Billing and the app's own services.
 * querySkuDetails turns a package name into a subscription product id, looks it up and opens the
 * billing flow. acknowledgePurchase takes a completed purchase, acknowledges it if needed and
 * hands its first product id to subscribeUserToPackage, which converts the id back to package
 * form, calls the auth service and then starts the React Native screen. openPremiumRedirectWeb is
 * a separate path that opens a payment web page chosen from the current store and account data.
 * All work runs in viewModelScope, with progress dialogs shown on the passed activity.
 */
package com.valritor.android.premium

import com.valritor.android.common.firebase.Authenticator
import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.valritor.android.assets.openUrl
import com.valritor.android.assets.startSharing
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.AppPaths
import com.valritor.android.common.AppState
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class BuyPremiumViewModel : ViewModel() {

    /**
     * Both repositories are singletons fetched on first use; this view model only reads from them.
     */
    val storeLiveData: StoreRepo by lazy {  StoreRepo.getInstance() }
    val accountRepository : MetaRepo by lazy { MetaRepo.getInstance() }

    /**
     * Acknowledge a purchase.
     *
     * A purchased item is acknowledged if it was not yet, and the user is then
     * subscribed to the purchased package.
     */
    fun acknowledgePurchase(context: AppCompatActivity, billingClient: BillingClient, purchase: Purchase) {
        if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED){
            viewModelScope.launch {
                // Only the first product id of the purchase is used; it becomes the package passed
                // to subscribeUserToPackage.
                val packageType = purchase.skus[0]
                val buid = Authenticator.getAuthPrefix() + " " + packageType
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                withContext(Dispatchers.IO) {
                    // An already acknowledged purchase skips this call but is still subscribed
                    // below, so handling the same purchase again repeats the subscription step.
                    if (!purchase.isAcknowledged) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                }
                subscribeUserToPackage(context, packageType)
            }

        } else {
            // The purchase is not completed yet (e.g. still pending); nothing is acknowledged.
            val packageState = purchase.purchaseState
        }
    }

    fun openPremiumRedirectWeb(activty: AppCompatActivity) {
        val progressDialog = ProgressDialog.show(activty, "", "Please wait")
        viewModelScope.launch {
            // The dialog is closed as soon as the coroutine starts, before the store and account
            // lookups run.
            progressDialog.dismissSafely()
            // If the store has no username or there is no current account meta, nothing happens
            // and the activity stays open; otherwise local customers get the /0/ path and all
            // others the /int/ path.
            storeLiveData.getCurrentStore()?.meta?.username?.let {
                 accountRepository.currentMeta?.let { meta ->
                     val link = if (meta.isLocalCustomer()) {
                         "https://pay.shop.example/0/$it"
                     } else {
                         "https://pay.shop.example/int/$it"
                     }
                     activty.openUrl(link)
                     activty.finish()
                 }
            }
        }
    }

    fun querySkuDetails(context: AppCompatActivity, billingClient: BillingClient, subscriptionType: String) {
        // Converts the package name into a product id, e.g. Pro-Monthly becomes pro.monthly;
        // subscribeUserToPackage applies the reverse mapping.
        val packageType = subscriptionType.lowercase(Locale.getDefault()).replace('-', '.')
        var skuList = ArrayList<String>()
        skuList.add(packageType)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // Returns before a dialog is shown on an activity that is already closing.
        if(context.isFinishing) {
            return
        }

        val progressDialog = ProgressDialog.show(context, "", "Please wait")

        viewModelScope.launch {
            val skuDetailsResult = withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(params.build())
            }

            // A null or empty result list means the store does not know the product, so the dialog
            // is closed and the user is offered a support message to share instead of a purchase.
            var skuDetails: SkuDetails = skuDetailsResult.skuDetailsList?.firstOrNull() ?: run {
                progressDialog.dismissSafely()
                showMessageWithCallback(
                    context,
                    "Please contact support to buy this package",
                ) {
                    context.startSharing(
                        AppPaths.CacheDirectory.path(),
                        message = "Hello Storely, I am customer id ${AppState.instance.storeId}. I need your help to buy vip and pro packages."
                    )
                }

                return@launch
            }

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(Authenticator.getAuthPrefix())
                .build()
            // This only opens the purchase screen; the outcome is delivered through the billing
            // client's purchase listener, not returned here.
            billingClient.launchBillingFlow(context, billingFlowParams)

            progressDialog.dismissSafely()

        }
    }

    fun subscribeUserToPackage(context: AppCompatActivity, subscriptionType: String) {
        // Reverses the mapping from querySkuDetails, e.g. pro.monthly becomes PRO-MONTHLY.
        val packageType = subscriptionType.uppercase(Locale.getDefault()).replace('.', '-')

        val progressDialog = ProgressDialog.show(context, "", "Starting your subscription")
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                // The dialog is closed and the next screen started only after this service call
                // finishes; its result is not used.
                AuthServiceProvider.getInstance().getReferralCode(packageType)
            }
            progressDialog.dismissSafely()
            ActivityLauncher.startActivity(context, RNModuleActivity::class.java, true)
        }
    }
}
