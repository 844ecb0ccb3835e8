/*
 * Drives a payment-details dialog by validating the business name and either a UPI ID or bank
 * account fields read from `dialog`. When the entered details equal those already in the current
 * meta, it only re-enables online payments. Otherwise it sends them through the auth service
 * provider's linkBankAccount and, on success, writes them into the meta's paymentInfo and posts
 * doneEvent. `dialog` must be assigned before closeDialog or save runs. The two toggle methods
 * flip COD or online flags on the MetaRepo meta and leave persistence to an activity-scoped
 * MetaViewModel.
 */
package com.valritor.android.viewmodel

import android.app.Dialog
import android.app.ProgressDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.AppState
import com.valritor.android.common.api.getAuthServiceProvider
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.getTextOrEmpty
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.premium.PremiumFeature
import com.valritor.android.repo.MetaRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentInfoViewModel : ViewModel() {
    /**
     * Resolved on first access, so MetaRepo.instance is not touched until a method here needs the
     * meta.
     */
    private val metaLazy: MetaRepo by lazy { MetaRepo.instance }
    /**
     * Must be set by the owner before closeDialog or save, since reading an unassigned lateinit
     * throws.
     */
    lateinit var dialog: Dialog
    /**
     * Set to Unit after a successful save or enable; the coroutine paths set it from
     * viewModelScope, which runs on the main thread as setValue requires.
     */
    val doneEvent = MutableLiveData<Unit>()

    fun closeDialog(view: View) {
        dialog.dismissSafely()
    }

    suspend fun verifyPaymentDetails(vpa: String?, accountNumber: String?, ifsc: String?): Boolean {
        val authProvider = getAuthServiceProvider()
        return authProvider.updateProfile(vpa, accountNumber, ifsc)
    }

    fun save(view: View) {
        // Each later branch casts ctx to AppCompatActivity, so resolve has to produce one.
        val ctx = ActivityResolver.resolve(view.context)
        // Without a current meta, save returns silently and the dialog stays open.
        val meta = metaLazy.currentMeta ?: return
        val accountNumberEditText = dialog.findViewById<EditText>(R.id.paymentsAccountNumber)
        val accountNumberConfirmEditText =
            dialog.findViewById<EditText>(R.id.paymentsAccountNumberConfirmation)
        val bankTypeRadioGroup = dialog.findViewById<RadioGroup>(R.id.bankType)
        val businessNameEditText = dialog.findViewById<EditText>(R.id.paymentsBusinessName)
        val ifscEditText = dialog.findViewById<EditText>(R.id.paymentsIFSC)

        // Checked before anything else for both payment types, and returning here leaves other
        // fields' old errors in place.
        if (businessNameEditText.getTextOrEmpty().isEmpty()) {
            businessNameEditText.error = "Please fill this"
            return
        }
        // Clears errors left from an earlier attempt so only the current failure is flagged.
        businessNameEditText.error = null
        ifscEditText.error = null
        accountNumberEditText.error = null
        accountNumberConfirmEditText.error = null

        // Only the UPI button selects this branch; any other checked id, including none (-1), goes
        // to bank validation.
        if (bankTypeRadioGroup.checkedRadioButtonId == R.id.bankTypeUPI) {
            // In UPI mode the IFSC field holds the UPI ID.
            val rawUPI = ifscEditText.getTextOrEmpty()
            // Only presence of "@" is checked, so "shop@bank" passes while "shop" is rejected.
            if (rawUPI.isEmpty() || !rawUPI.contains("@")) {
                ifscEditText.error = "Invalid UPI ID"
                return
            }
            // Dismissed before any network call, so later failures appear as a message rather than
            // field errors.
            dialog.dismissSafely()
            // An unchanged UPI skips linkBankAccount and just turns online payments back on.
            if (rawUPI == meta.paymentInfo.upi) {
                enableOnlinePayments(ctx as AppCompatActivity)
                return
            }
            val progress = ProgressDialog.show(ctx, "", "Saving your data")
            viewModelScope.launch {
                // The network call runs on the IO dispatcher; the code after it resumes on the
                // main thread to touch UI and LiveData.
                val response = withContext(Dispatchers.IO) {
                    getAuthServiceProvider().linkBankAccount(
                        AppState.instance.storeId,
                        "vpa",
                        businessName = businessNameEditText.getTextOrEmpty(),
                        upi = rawUPI
                    )
                }
                progress.dismissSafely()
                when {
                    // Any non-empty reply other than the literal "404" counts as success.
                    response.isNotEmpty() && response != "404" -> {
                        (ctx as AppCompatActivity).showMessageWithCallback("You can start accepting payments now")
                        // Storing a UPI clears the bank fields so paymentInfo holds one method at
                        // a time.
                        meta.paymentInfo.upi = rawUPI
                        meta.paymentInfo.businessName = businessNameEditText.getTextOrEmpty()
                        meta.paymentInfo.accountNumber = null
                        meta.paymentInfo.ifscCode = null
                        meta.paymentInfo.onlineEnabled = true
                        doneEvent.value = Unit
                    }
                    else -> {
                        (ctx as AppCompatActivity).showMessageWithCallback("Please make sure you have added your email address or contact support.")
                    }
                }
            }
        } else {
            // Bank checks run in order and stop at the first failure, flagging only that field.
            if (ifscEditText.getTextOrEmpty().isEmpty()) {
                ifscEditText.error = "Please fill this"
                return
            }
            if (accountNumberEditText.getTextOrEmpty().isEmpty()) {
                accountNumberEditText.error = "Please fill this"
                return
            }
            // Fewer than 9 characters is rejected, so "12345678" fails and "123456789" passes.
            if (accountNumberEditText.getTextOrEmpty().length < 9) {
                accountNumberEditText.error = "Invalid"
                return
            }
            if (accountNumberConfirmEditText.getTextOrEmpty().isEmpty()) {
                accountNumberConfirmEditText.error = "Please fill this"
                return
            }
            // On mismatch both fields are flagged so the user sees which pair disagrees.
            if (accountNumberEditText.getTextOrEmpty() != accountNumberConfirmEditText.getTextOrEmpty()) {
                accountNumberConfirmEditText.error = "Doesn't match"
                accountNumberEditText.error = "Doesn't match"
                return
            }
            dialog.dismissSafely()
            // The network call is skipped only when both account number and IFSC equal the stored
            // values.
            if (accountNumberEditText.getTextOrEmpty() == meta.paymentInfo.accountNumber &&
                ifscEditText.getTextOrEmpty() == meta.paymentInfo.ifscCode
            ) {
                enableOnlinePayments(ctx as AppCompatActivity)
                return
            }
            val progress = ProgressDialog.show(ctx, "", "Saving your data")
            viewModelScope.launch {
                val response = withContext(Dispatchers.IO) {
                    getAuthServiceProvider().linkBankAccount(
                        AppState.instance.storeId,
                        "bank_account",
                        account_number = accountNumberEditText.getTextOrEmpty(),
                        businessName = businessNameEditText.getTextOrEmpty(),
                        ifsc = ifscEditText.getTextOrEmpty()
                    )
                }
                progress.dismissSafely()
                when {
                    response.isNotEmpty() && response != "404" -> {
                        (ctx as AppCompatActivity).showMessageWithCallback(
                            "You can start accepting payments now"
                        )
                        // Linking a bank account clears any stored UPI.
                        meta.paymentInfo.upi = null
                        meta.paymentInfo.businessName = businessNameEditText.getTextOrEmpty()
                        meta.paymentInfo.accountNumber = accountNumberEditText.getTextOrEmpty()
                        meta.paymentInfo.ifscCode = ifscEditText.getTextOrEmpty()
                        meta.paymentInfo.onlineEnabled = true
                        doneEvent.value = Unit
                    }
                    else -> {
                        (ctx as AppCompatActivity).showMessageWithCallback(
                            "Please check your details and submit again"
                        )
                    }
                }
            }
        }
    }

    /**
     * The flag is set and saved only inside the message callback, so nothing persists until that
     * callback runs.
     */
    fun enableOnlinePayments(context: AppCompatActivity) {
        val metaViewModel = ViewModelProviders.of(context).get(MetaViewModel::class.java)
        val currentMeta = metaLazy.currentMeta ?: return
        context.showMessageWithCallback("Online Payments Enabled") {
            currentMeta.paymentInfo.onlineEnabled = true
            metaViewModel.savePaymentInfo(context, PremiumFeature.ONLINE_PAYMENTS)
            doneEvent.value = Unit
        }
    }

    /**
     * Writes the COD flag into the current meta first, then asks MetaViewModel to persist it under
     * COD_PAYMENTS.
     */
    fun setCodEnabled2(context: AppCompatActivity, isCodEnabled: Boolean) {
        val metaViewModel = ViewModelProvider(context)[MetaViewModel::class.java]
        val currentMeta = metaLazy.currentMeta ?: return
        currentMeta.paymentInfo.codEnabled = isCodEnabled
        metaViewModel.savePaymentInfo(context, PremiumFeature.COD_PAYMENTS)
    }

    /**
     * Same pattern for the online flag under ONLINE_PAYMENTS, without posting doneEvent.
     */
    fun setOnlineEnabled2(context: AppCompatActivity, isOnlineEnabled: Boolean) {
        val metaViewModel = ViewModelProvider(context)[MetaViewModel::class.java]
        val currentMeta = metaLazy.currentMeta ?: return
        currentMeta.paymentInfo.onlineEnabled = isOnlineEnabled
        metaViewModel.savePaymentInfo(context, PremiumFeature.ONLINE_PAYMENTS)
    }
}
