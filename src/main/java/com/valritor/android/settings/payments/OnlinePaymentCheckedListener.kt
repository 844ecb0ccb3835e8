/*
 * Reacts to the online-payments switch by ignoring no-op changes, refusing to turn off the last
 * enabled payment method, and opening the add-account sheet when no gateway exists. Otherwise it
 * saves the new flag under a loading state and rebinds the view on the main thread.
 */
package com.valritor.android.settings.payments

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.premium.PremiumFeature
import com.valritor.android.store.StoreActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnlinePaymentCheckedListener(
    private val activity: PaymentSettingsActivity,
    private val onlineSwitch: SwitchCompat,
    private val binder: PaymentSettingsBinder,
    private val layout: ConstraintLayout
): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Returning here keeps the programmatic switch resets below from being handled as a new
        // user change when they already match the stored flag.
        if (activity.meta.paymentInfo.onlineEnabled == isChecked) {
            return
        }
        // At least one payment method has to stay enabled
        if (!isChecked && !activity.meta.paymentInfo.manualEnabled && !activity.meta.paymentInfo.codEnabled) {
            onlineSwitch.isChecked = true
            activity.showLastPaymentMethodWarning()
            return
        }
        // An empty gateway type means no gateway is set up, so the bank-account sheet opens and
        // the switch is put back to off.
        if (isChecked && activity.meta.extraConfiguration.paymentGatewayType.length <= 0) {
            binder.showAddBankAccountSheet()
            onlineSwitch.isChecked = false
            return
        }
        activity.meta.paymentInfo.onlineEnabled = isChecked
        StoreActions.runWithLoading(
            binder.metaViewModel, binder.activity, layout
        ) {
            binder.metaViewModel.savePaymentInfoV2(binder.activity, PremiumFeature.ONLINE_PAYMENTS)
            withContext(Dispatchers.Main) {
                binder.bindView(layout)
            }
        }
    }
}
