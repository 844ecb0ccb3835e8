/*
 * Fills the online-payments settings row from activity.meta: the title and toggle, the settlement
 * method label and its details, which settlement views are visible, and the UPI fee text. Each
 * bind attaches a fresh OnlinePaymentCheckedListener, and that listener calls bindView again after
 * saving. So after every change the whole row is rendered again from activity.meta.
 */
package com.valritor.android.settings.payments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.Meta
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.viewmodel.PaymentInfoViewModel

class PaymentSettingsBinder(
    val activity: PaymentSettingsActivity,
    val metaViewModel: MetaViewModel,
    paymentViewModel: PaymentInfoViewModel,
    meta: Meta
) {
    /**
     * Resolved on first use through CommonConfigProvider, which returns StoreLimits.getInstance().
     */
    private val commonConfig by lazy(CommonConfigProvider)

    /**
     * Opened from the add-instructions icon, and also when online payments are switched on while
     * no gateway type is set.
     */
    fun showAddBankAccountSheet() {
        val bottomSheetFragment = AddBankAccountBottomSheet()
        bottomSheetFragment.show(activity.supportFragmentManager, "AddBankAccountBottomSheet")
    }

    fun bindView(
        view: ConstraintLayout
    ) {
        activity.settingsRowViewBinder.bind(
            view, title = "Online payments",
            description = "Allow customers to pay via UPI, credit/debit cards, netbanking, payment apps, etc.",
            drawable = R.drawable.v2_illustration_payment_settings, toggle = true
        )

        val settlementMethodHeader = view.findViewById<TextView>(R.id.paymentInstructionsHeader)
        val settlementMethodType = view.findViewById<TextView>(R.id.paymentInstructionsDescription)
        val settlementMethodDetails = view.findViewById<TextView>(R.id.paymentBankAccountDetails)
        val transactionFeeCard = view.findViewById<CardView>(R.id.feeStructure)
        val divider = view.findViewById<View>(R.id.divider)
        val addPaymentInstructions = view.findViewById<ImageView>(R.id.addPaymentInstructions)
        settlementMethodHeader.text = "Settlement method"
        // The priority is gateway, then UPI id, then bank account, so a store with both a gateway
        // type and a UPI id still gets a gateway label. Only one exact gateway type string picks
        // the first gateway label, and any other non-empty type gets the second.
        val settlementType = when {
            activity.meta.extraConfiguration.paymentGatewayType.isNotEmpty() -> {
                if (activity.meta.extraConfiguration.paymentGatewayType == "PERSONAL_RAZORPAY") {
                    "MyOwn Razorpay Gateway"
                } else {
                    "MyOwn PayTM Gateway"
                }

            }
            activity.meta.paymentInfo.upi.isNullOrEmpty().not() -> {
                "UPI"
            }
            else -> {
                "Bank account"
            }
        }
        settlementMethodType.text = settlementType
        // Uses the same priority as the label, so the details always match it. In the bank case
        // the account number and IFSC are joined with a bullet, and a null field prints as the
        // text null.
        settlementMethodDetails.text = when {
            activity.meta.extraConfiguration.paymentGatewayType.isNotEmpty() -> {
                activity.meta.extraConfiguration.paymentGatewayKey
            }
            activity.meta.paymentInfo.upi.isNullOrEmpty().not() -> {
                activity.meta.paymentInfo.upi
            }
            else -> {
                "${activity.meta.paymentInfo.accountNumber} • ${activity.meta.paymentInfo.ifscCode}"
            }
        }
        val onlineSwitch = view.findViewById<SwitchCompat>(R.id.switchButton)
        // A null flag counts as off.
        val isOnlineEnabled = activity.meta.paymentInfo.onlineEnabled ?: false
        // Set before this bind's listener is attached below, so that listener does not see the
        // initial state.
        onlineSwitch.isChecked = isOnlineEnabled
        val addedPaymentInstructionsButton = view.findViewById<ImageView>(R.id.addPaymentInstructions)
        val hasGateway = activity.meta.extraConfiguration.paymentGatewayType.isNotEmpty()
        // Settlement details are only shown once online payments have a UPI id, bank account or gateway set up
        when {
            // This branch must come before the plain isOnlineEnabled branch, which would otherwise
            // show empty settlement details.
            isOnlineEnabled && activity.meta.paymentInfo.upi.isNullOrEmpty() && activity.meta.paymentInfo.accountNumber.isNullOrEmpty() && !hasGateway -> {
                UiExtensions.hideViews(
                    settlementMethodHeader,
                    settlementMethodType,
                    transactionFeeCard,
                    settlementMethodDetails,
                    divider,
                    addedPaymentInstructionsButton
                )
            }
            isOnlineEnabled -> {
                UiExtensions.showViews(
                    settlementMethodHeader,
                    settlementMethodType,
                    settlementMethodDetails,
                    divider,
                    addedPaymentInstructionsButton
                )
                // With a gateway the fee card stays hidden, while UPI or bank settlement shows it.
                if (hasGateway) {
                    UiExtensions.hideViews(transactionFeeCard)
                } else {
                    UiExtensions.showViews(transactionFeeCard)
                }
            }
            else -> {
                // When switched off, all settlement views are hidden no matter what details are
                // configured.
                UiExtensions.hideViews(
                    settlementMethodHeader,
                    settlementMethodType,
                    transactionFeeCard,
                    settlementMethodDetails,
                    divider,
                    addedPaymentInstructionsButton
                )
            }
        }
        view.findViewById<TextView>(R.id.netBankingFeeDescription).setOnClickListener(TermsClickListener(activity))
        var upiFee = view.findViewById<TextView>(R.id.upiFeeDescription)
        // The UPI fee text depends only on the StoreLimits tier check.
        if(commonConfig.isUltimate()) {
            upiFee.text = "0% + 3.5 INR"
        } else {
            upiFee.text = "2% + 3.5 INR"
        }
        // Setting a new listener replaces the previous one, so repeated binds leave a single
        // listener that holds this view as its layout.
        onlineSwitch.setOnCheckedChangeListener(
            OnlinePaymentCheckedListener(
                activity,
                onlineSwitch,
                this,
                view
            )
        )
        // addPaymentInstructions and addedPaymentInstructionsButton look up the same view id, and
        // a click on it opens the bank-account sheet.
        addPaymentInstructions.setOnClickListener {
            showAddBankAccountSheet()
        }
    }
}
