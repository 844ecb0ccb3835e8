/*
 * Builds the cash-on-delivery block of the payment settings screen from activity.meta.paymentInfo
 * and wires up its controls. bindCodSection fills the shared header row and picks a filled or
 * empty variant for the partial advance, extra charge and instruction rows. Those rows and the
 * dividers are shown only while COD is on. Taps open bottom sheets for editing. Toggling the
 * switch writes codEnabled into the activity's shared meta, saves it through metaViewModel and
 * calls bindCodSection again on the main thread. Turning COD off is refused while neither online
 * nor manual payment is enabled.
 */
package com.valritor.android.settings.payments

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Meta
import com.valritor.android.premium.PremiumFeature
import com.valritor.android.settings.NavigationLayoutStyle
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.store.launchUpdate
import com.valritor.android.uiComponents.GeneralBottomSheetInputFragment
import com.valritor.android.viewmodel.MetaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CodPaymentSection(
    val activity: PaymentSettingsActivity,
    val metaViewModel: MetaViewModel,
    meta: Meta
) {

    /**
     * Reads every value from activity.meta at call time, and the click lambdas capture those
     * values, so it has to run again after meta changes for the rows and handlers to stay current.
     */
    fun bindCodSection(view: ConstraintLayout) {
        // A null value is treated like an empty string, so the placeholder row is chosen below.
        val paymentInstructions = activity.meta.paymentInfo.codPaymentInstructions ?: ""
        // A null charge becomes 0.0, so a missing charge and a zero charge both show the "Add
        // extra charge" row.
        val codExtraCharge = activity.meta.paymentInfo.codExtraCharge ?: 0.0
        val extraChargeRow = SettingsRowView()
        val paymentInstructionsRow = SettingsRowView()
        val partialAdvancePayment = SettingsRowView()

        // Fills the header of the passed view with the COD title, illustration and a switch; the
        // switch and dividers looked up next come from this bound view.
        activity.settingsRow.bind(
            view,
            title = "Cash on delivery",
            subtitle = "Allow customers to pay in cash at the time of delivery",
            imageId = R.drawable.v2_illustration_cash_on_delivery,
            rightImageId = null,
            showSwitch = true
        )

        val divider = view.findViewById<View>(R.id.divider)
        val divider2 = view.findViewById<View>(R.id.divider2)
        val divider3 = view.findViewById<View>(R.id.divider3)
        val codPaymentSwitch = view.findViewById<SwitchCompat>(R.id.switchButton)
        val codExtraChargeLayout = view.findViewById<ConstraintLayout>(R.id.extraChargeLayout)
        val partialAdvancePaymentLayout = view.findViewById<ConstraintLayout>(R.id.partialAdvancePaymentLayout)
        val paymentInstructionsLayout = view.findViewById<ConstraintLayout>(R.id.paymentInstructionsLayout)

        // Any type other than NONE counts as configured; the label then reads the first entry of
        // ranges, so a configured partial COD needs at least one range.
        if (activity.meta.paymentInfo.partialCod.type != Meta.PartialCodTypes.NONE) {
            // For example, PERCENTAGE with val 10 gives "10% of order amount"; every other
            // configured type gives "Flat " plus the currency from fetchCurrency and the value.
            val paymentLabel = if (activity.meta.paymentInfo.partialCod.type == Meta.PartialCodTypes.PERCENTAGE) {
                "${activity.meta.paymentInfo.partialCod.ranges[0].`val`}% of order amount"
            } else {
                "Flat ${activity.meta.fetchCurrency()}${activity.meta.paymentInfo.partialCod.ranges[0].`val`}"
            }

            partialAdvancePayment.bind(
                parent = partialAdvancePaymentLayout,
                title = "Partial advance payment",
                subtitle = paymentLabel,
                rightImageId = R.drawable.v2_chevron_right,
                navigationStyle = NavigationLayoutStyle.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY,
            )
        } else {
            partialAdvancePayment.bind(
                parent = partialAdvancePaymentLayout,
                title = "Ask partial advance payment",
                subtitle = "Advance amount for cash on delivery order",
                rightImageId = R.drawable.v2_plus_grey_24dp,
                navigationStyle = NavigationLayoutStyle.DOUBLE_WITH_NAVIGATION_ONLY,
            )
        }

        partialAdvancePaymentLayout.setOnClickListener {
            PartialAdvancePaymentBottomSheet().show(
                activity.supportFragmentManager,
                "PartialAdvancePaymentBottomSheet",
            )
        }

        // This exact comparison with 0.0 decides the variant: a charge of 25.0 shows the amount
        // with a chevron, while 0.0 shows the add prompt with a plus icon.
        if (codExtraCharge != 0.0) {
            extraChargeRow.bind(
                parent = codExtraChargeLayout,
                title = "Extra charge",
                subtitle = "\u20B9$codExtraCharge",
                rightImageId = R.drawable.v2_chevron_right,
                navigationStyle = NavigationLayoutStyle.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY,
            )
        } else {
            extraChargeRow.bind(
                parent = codExtraChargeLayout,
                title = "Add extra charge",
                subtitle = "Charge customers extra when customers choose COD payment option",
                rightImageId = R.drawable.v2_plus_grey_24dp,
                navigationStyle = NavigationLayoutStyle.DOUBLE_WITH_NAVIGATION_ONLY,
            )
        }

        codExtraChargeLayout.setOnClickListener {
            // A zero or missing charge prefills an empty field rather than "0.0"; a charge of 25.0
            // prefills "25.0".
            GeneralBottomSheetInputFragment.show(
                containerActivity = activity,
                screenTitle = "Extra charge",
                currentValue = if (codExtraCharge == 0.0) "" else codExtraCharge.toString(),
                isMandatory = false,
                isNumberInput = true,
                screenId = "COD_EXTRA_CHARGE"
            )
        }

        if (paymentInstructions.isEmpty()) {
            paymentInstructionsRow.bind(
                parent = paymentInstructionsLayout,
                title = "Payment instructions",
                subtitle = "e.g. Message me on whatsapp",
                navigationStyle = NavigationLayoutStyle.DOUBLE_WITH_NAVIGATION_ONLY
            )
        } else {
            paymentInstructionsRow.bind(
                parent = paymentInstructionsLayout,
                title = "Add payment instructions",
                subtitle = paymentInstructions,
                navigationStyle = NavigationLayoutStyle.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY
            )
        }

        // Set before this call attaches its listener, so restoring the stored state on the first
        // bind does not start a save.
        codPaymentSwitch.isChecked = activity.meta.paymentInfo.codEnabled

        // The three option rows and their dividers follow codEnabled together, because they only
        // apply while COD is on.
        if (activity.meta.paymentInfo.codEnabled) {
            showViews(
                paymentInstructionsLayout,
                codExtraChargeLayout,
                partialAdvancePaymentLayout,
                divider,
                divider2,
                divider3
            )
        } else {
            hideViews(
                paymentInstructionsLayout,
                codExtraChargeLayout,
                partialAdvancePaymentLayout,
                divider,
                divider2,
                divider3
            )
        }

        paymentInstructionsLayout.setOnClickListener {
            // Prefilled with the instructions captured at bind time; the COD_PAYMENT_INSTRUCTIONS
            // id keeps it apart from the direct payment sheet that uses the same fragment.
            GeneralBottomSheetInputFragment.show(
                containerActivity = activity,
                screenTitle = "Payment Instructions",
                currentValue = paymentInstructions,
                isMandatory = false,
                noOfLines = 3,
                screenId = "COD_PAYMENT_INSTRUCTIONS"
            )
        }

        // A null onlineEnabled counts as off; with online null, manual false and the user
        // switching COD off, the restriction message shows and the switch is turned back on.
        codPaymentSwitch.setOnCheckedChangeListener { _, isChecked ->
            // Keep COD on when no other payment method is enabled
            if (
                !isChecked &&
                activity.meta.paymentInfo.onlineEnabled != true &&
                !activity.meta.paymentInfo.manualEnabled
            ) {
                activity.showRestrictionMessage()
                codPaymentSwitch.isChecked = true
                return@setOnCheckedChangeListener
            }

            // The new value goes into the shared meta inside the update block, and
            // DirectPaymentSection reads that same field for its own off-check.
            launchUpdate(metaViewModel, activity, view) {
                activity.meta.paymentInfo.codEnabled = isChecked

                metaViewModel.savePaymentInfoV2(
                    context = activity,
                    feature = PremiumFeature.COD_PAYMENTS,
                )
                // The rebind touches views, so it is moved to the main dispatcher after the save;
                // it also refreshes the values the click handlers captured.
                withContext(Dispatchers.Main) {
                    bindCodSection(view)
                }
            }
        }
    }
}
