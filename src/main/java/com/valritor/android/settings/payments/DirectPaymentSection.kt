/*
 * Builds the "Settle personally" block of the payment settings screen from
 * activity.meta.paymentInfo. bindDirectPaymentSection fills the shared header row with a switch
 * and chooses the instruction row variant. That row and its divider show only while manualEnabled
 * is true. Toggling the switch stores manualEnabled in the activity's shared meta, saves it
 * through metaViewModel and rebinds the whole block on the main thread. Turning it off is refused
 * while neither online payment nor COD is enabled.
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

class DirectPaymentSection(
    val activity: PaymentSettingsActivity,
    val metaViewModel: MetaViewModel,
    meta: Meta
) {

    /**
     * Reads all state from activity.meta when called, including the instructions the click handler
     * captures, so it is called again after each save.
     */
    fun bindDirectPaymentSection(view: ConstraintLayout) {
        // Null and empty instructions both lead to the placeholder variant below.
        val paymentInstructions = activity.meta.paymentInfo.paymentInstructions ?: ""
        val paymentInstructionsRow = SettingsRowView()

        activity.settingsRow.bind(
            view,
            title = "Settle personally",
            subtitle = "Settle manually with customers in-person, over Whatsapp, etc.",
            imageId = R.drawable.v2_illustration_settle_personally,
            rightImageId = null,
            showSwitch = true
        )

        val paymentInstructionsLayout = view.findViewById<ConstraintLayout>(R.id.paymentInstructionsLayout)
        val divider = view.findViewById<View>(R.id.divider)
        val directPaymentSwitch = view.findViewById<SwitchCompat>(R.id.switchButton)

        // Applied before this call attaches its listener, so restoring the stored value on the
        // first bind does not trigger a save.
        directPaymentSwitch.isChecked = activity.meta.paymentInfo.manualEnabled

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

        if (activity.meta.paymentInfo.manualEnabled) {
            showViews(paymentInstructionsLayout, divider)
        } else {
            hideViews(paymentInstructionsLayout, divider)
        }

        paymentInstructionsLayout.setOnClickListener {
            // Uses DIRECT_PAYMENT_INSTRUCTIONS as screenId, which keeps these instructions apart
            // from the COD ones entered through the same sheet, prefilled with the text captured
            // at bind time.
            GeneralBottomSheetInputFragment.show(
                containerActivity = activity,
                screenTitle = "Payment Instructions",
                currentValue = paymentInstructions,
                isMandatory = false,
                noOfLines = 3,
                screenId = "DIRECT_PAYMENT_INSTRUCTIONS"
            )
        }

        // A null onlineEnabled counts as off; with online null and COD disabled, unchecking is
        // undone and the restriction message shown, so this switch cannot turn off the last
        // enabled method.
        directPaymentSwitch.setOnCheckedChangeListener { _, isChecked ->
            // Keep direct payments on when no other payment method is enabled
            if (
                !isChecked &&
                activity.meta.paymentInfo.onlineEnabled != true &&
                !activity.meta.paymentInfo.codEnabled
            ) {
                directPaymentSwitch.isChecked = true
                activity.showRestrictionMessage()
                return@setOnCheckedChangeListener
            }

            launchUpdate(metaViewModel, activity, view) {
                // Written into the shared meta that CodPaymentSection also reads for its own
                // off-check.
                activity.meta.paymentInfo.manualEnabled = isChecked

                metaViewModel.savePaymentInfoV2(
                    context = activity,
                    feature = PremiumFeature.DIRECT_PAYMENTS,
                )
                // Views are rebound on the main dispatcher once the save returns, which refreshes
                // the switch, the row visibility and the captured instructions.
                withContext(Dispatchers.Main) {
                    bindDirectPaymentSection(view)
                }
            }
        }
    }
}
