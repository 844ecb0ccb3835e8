/*
 * Runs a referral-program screen. It loads the store's promos, finds the one whose code is
 * "REFERRAL", fills a card with its state, and opens PromoCodeDialog to create or edit it.
 * Customer actions (creating a referral through AuthServiceProvider, generating or sharing a code)
 * read the cached Store from StoreRepo and run under StoreActions.runWithLoader or viewModelScope.
 * The promo field is shared state: configurePromoCard sets it, and showPromoDialog and
 * buildPromoDescription read it, so call configurePromoCard first.
 */
package com.valritor.android.merchant.referrals

import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.appcompat.app.AppCompatActivity

import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActionType
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.runAtDestroy
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSafely
import com.valritor.android.common.ui.showViews
import com.valritor.android.customer.CustomerRepo
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.CreateReferralResponse
import com.valritor.android.models.Store
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.promo_code.Promo
import com.valritor.android.promo_code.PromoCodeDialog
import com.valritor.android.promo_code.PromoRepository
import com.valritor.android.promo_code.PromosRepo
import com.valritor.android.promo_code.createPromo
import com.valritor.android.promo_code.getData
import com.valritor.android.promo_code.updatePromo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.store.StoreActions
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ReferralsViewModel : ViewModel() {
    val promoCardViewModel by lazy { PromosRepo.getInstance() }
    val promoManager by lazy { PromoRepository.getInstance() }
    /**
     * Set from outside; configurePromoCard and the dialog save handler switch its visibility. It
     * is cleared when the activity is destroyed.
     */
    var menuItem: MenuItem? = null
    /**
     * Set only by configurePromoCard, so every later write to it is skipped until the card has
     * been configured.
     */
    var discountTextView: TextView? = null
        private set
    val store: StoreRepo by lazy { StoreRepo.getInstance() }
    private val customerManager: CustomerRepo by lazy { CustomerRepo.getInstance() }
    private val lazyDependency by lazy { CommonInstanceFactory() }
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * Holds the promo found by configurePromoCard, or a new one with code "REFERRAL" when the
     * store has none.
     */
    var promo: Promo? = null

    fun configurePromoCard(context: AppCompatActivity, view: View) {
        val startButton = view.findViewById<Button>(R.id.button3)
        discountTextView = view.findViewById(R.id.textView15)
        // The ViewModel outlives the activity, so the view references are dropped when the
        // activity is destroyed rather than kept past it.
        context.runAtDestroy {
            menuItem = null
            discountTextView = null
        }
        val manage  = view.findViewById<TextView>(R.id.textView6)
        // The launch returns at once, so the start button is shown and the upgrade image hidden
        // before the promos arrive.
        viewModelScope.launch {
            promoCardViewModel.getLatest(PromosRepo.getPath(), true)

            // When the list is null, the rest of this block is skipped and the start button gets
            // no click listener.
            val promos = promoCardViewModel.getData() as List<Promo>?
            if (promos != null) {
                promoCardViewModel.dataStore.observe(PromosRepo.getPath()).observe(context, Observer {})
                // The match is exact and case-sensitive, and only the first matching promo is
                // used.
                val referralPromo = promos.firstOrNull { promo -> promo.code == "REFERRAL" }
                promo = referralPromo
                if (promo == null) {
                    startButton.text = "Start now"
                    // This unsaved promo lets the click handler open the dialog in create mode.
                    promo = Promo(code = "REFERRAL")
                    menuItem?.isVisible = false
                } else {
                    manage.text = "Referral Plan Active"
                    startButton.text = "Create Referral Code"
                    discountTextView?.text = buildPromoDescription()
                    menuItem?.isVisible = true
                }
                startButton.setOnClickListener {
                    analytics.trackServiceOperation(context, "use", "", "create", "")

                    // A discount of 0.0 opens the setup dialog. Any other value sends the merchant
                    // to the customer list, where referrals are made for each customer.
                    if (promo?.currentCustomerDiscount != 0.0) {
                        RouteNavigator.navigate(context, ActionType.CUSTOMERS)
                        return@setOnClickListener
                    }
                    val dialog = PromoCodeDialog(context, promo)
                    // After a save, the card switches to its active labels and shows the menu
                    // item.
                    dialog.getSaveEvent().observe(context, Observer {
                        startButton.text = "Create Referral Code"
                        discountTextView?.text = buildPromoDescription()
                        manage.text = "Manage Referral Program"
                        menuItem?.isVisible = true
                    })
                    dialog.showSafely()
                }
            }
        }
        showViews(startButton)
        hideViews(view.findViewById<SimpleDraweeView>(R.id.upgradeImageView))
    }

    fun createReferral(context: AppCompatActivity, contact: CustomerV2, liveData: MutableLiveData<Unit>) {

        // The literal "Not provided" is treated as no name, so the generic message is shown.
        val createReferralMessage = "Creating referral for ${contact.name}".takeIf {
            contact.name != "Not provided"
        } ?: "Creating referral"
        StoreActions.runWithLoader(this, context, createReferralMessage) {
            // With no cached store or no store meta, the loader ends without any message to the
            // user.
            val store = store.getData() as Store? ?: return@runWithLoader
            val merchantInfo = store.meta ?: return@runWithLoader
            if (contact.id == null) {
                context.showMessageWithCallback(
                    "Something went wrong, Please try again after some time",
                    false
                )
                return@runWithLoader
            }
            val response = withContext(Dispatchers.IO) {
                // The continuation goes straight to createReferral. The lambda returns either the
                // response or the suspended marker, so the call either finishes at once or waits
                // until the continuation is resumed. The id is non-null here because of the check
                // above.
                suspendCoroutineUninterceptedOrReturn<CreateReferralResponse?> { AuthServiceProvider.getInstance()
                    .createReferral(contact.id!!, contact.name, merchantInfo.username ?: "", it) }
            }
            if (response != null) {
                // A missing code or status 403 counts as failure, even when a response object
                // arrived.
                if (response.referralCode == null || response.status == 403) {
                    context.showMessageWithCallback(
                        "Something went wrong, Please try again after some time",
                        false
                    )
                    return@runWithLoader
                }
                // Storing the code on the contact is what lets generateReferralCode and
                // shareReferralCode act, since both need a non-empty code.
                contact.referralDetails.referralCode = response.referralCode
                context.showMessageWithCallback(
                    "Referral Program has been enabled. You may share referral link to the customer.",
                    false
                )
                // Tells the caller that the referral exists. setValue must run on the main thread.
                liveData.setValue(Unit)
            } else {
                context.showMessageWithCallback(
                    "Something went wrong, Please try again after some time",
                    false
                )
            }
        }
    }

    fun showPromoDialog(context: AppCompatActivity) {
        // Does nothing until configurePromoCard has set promo.
        val promo = promo ?: return
        val dialog = PromoCodeDialog(context, promo)
        dialog.getSaveEvent().observe(context, Observer {
            discountTextView?.text = buildPromoDescription()
        })
        dialog.showSafely()
    }


    /**
     * With base 10.0 and currentCustomerDiscount 5.0 this gives "Referral program active: new
     * customer gets 10.0 and old customer gets 5.0". If promo is null, both values print as
     * "null".
     */
    fun buildPromoDescription() = "Referral program active: new customer gets " +
            "${promo?.base} and".plus(" old customer gets ${promo?.currentCustomerDiscount}")

    fun launchBottomSheetOptions(
        context: AppCompatActivity,
        referral: ReferralCustomer,
        descriptionView: TextView
    ) {
        val options = OptionBottomSheet(BottomSheetOptions.getOrderOptions(), "Choose option")
        // Suspends on the main thread until an option is chosen, then dismisses the sheet.
        viewModelScope.launch(Dispatchers.Main) {
            val action = options.awaitSelection(context)
            options.dismissBottomSheetSafely()
            val reason = action.getValue()
        }
    }

    fun saveWithDialog(context: AppCompatActivity, promo: Promo, dialog: android.app.Dialog?) {
        // Read before the loader starts. Together with promo.id, it decides both the
        // create-or-update branch and the analytics label.
        val currentPromo = promoManager.getData() as Promo?
        val message = "Saving your data"
        StoreActions.runWithLoader(this, context, message) {
            // An id of -1 marks a promo that has not been created yet
            if (currentPromo == null || promo.id == -1) {
                promoManager.createPromo(promo)
            } else {
                promoManager.updatePromo(promo)
            }
            // The dialog is dismissed only after createPromo or updatePromo returns inside the
            // loader.
            dialog?.let { it.dismissSafely() }
            // Uses the same condition as the branch above, so a create is logged as "save" and an
            // update as "edit".
            analytics.trackServiceOperation(context, "use", "", if (currentPromo == null || promo.id == -1) "save" else "edit", "")
        }
    }

    /**
     * Does nothing when no store is cached or the contact has no referral code yet. Otherwise the
     * continuation object runs as the loader's block, with the merchant name and store.
     */
    fun generateReferralCode(context: AppCompatActivity, contact: CustomerV2) {
        val store = store.getData() as Store?
        store?.apply {
            val merchantName = meta.name
            if (contact.referralDetails.referralCode.isNotEmpty()) {
                StoreActions.runWithLoader(this@ReferralsViewModel,
                    context,
                    "Generating your code",
                    ShareReferralCustomerContinuation(merchantName, this, contact, context)
                )
            }
        }
    }

    /**
     * Has the same guards as generateReferralCode, but launches the WhatsApp-share continuation on
     * the main thread without a loader.
     */
    fun shareReferralCode(context: AppCompatActivity, contact: CustomerV2) {
        val store = store.getData() as Store?
        store?.apply {
            val merchantName = meta.name
            if (contact.referralDetails.referralCode.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.Main, block = ShareReferralWhatsappContinuation(this@ReferralsViewModel, context, merchantName, this, contact))
            }
        }
    }

    fun fillDiscountInputs(dialog: android.app.Dialog, promo: Promo) {
        val currentCustomerInput: EditText = dialog.findViewById(R.id.discountCurrentInput)
        val newInput: EditText = dialog.findViewById(R.id.discountNewInput)

        // Zero values leave the input empty. For example, base 0.0 keeps the new-customer field
        // blank, while 7.5 shows "7.5".
        if (promo.currentCustomerDiscount != 0.0) {
            currentCustomerInput.setText(promo.currentCustomerDiscount.toString())
        }
        if (promo.base != 0.0) {
            newInput.setText(promo.base.toString())
        }
    }


    /**
     * Builds five lines joined by "\n", with no trailing newline. The bonus amounts are labelled
     * INR exactly as stored, with no rounding or formatting.
     */
    fun formatReferralDetails(referral: ReferralCustomer): String {
        val formattedDetails = arrayListOf<String>()
        formattedDetails.add("Phone Number: ${referral.phoneNumber}")
        formattedDetails.add("Referral Code: ${referral.referralCode}")
        formattedDetails.add("Referral Bonus \u2709\ufe0f :  ${referral.referralBonus} INR")
        formattedDetails.add("Paid Bonus: ${referral.paidBonus} INR")
        formattedDetails.add("Total referrals: ${referral.referralCount}")
        return formattedDetails.joinToString("\n")
    }
}
