/*
 * Saves the payment setup step when the button is pressed. It pushes the current states of both
 * switches to the payment view model, cash-on-delivery first and then online, each with the
 * activity. It then marks the payment setup step complete on the onboarding steps view model. The
 * binding, fragment and activity it uses are fixed at construction; the payment info argument is
 * accepted but not stored.
 */
package com.valritor.android.onboarding;

import android.view.View;

import com.valritor.android.binding.PaymentOptionsBinding;
import com.valritor.android.models.Config;
import com.valritor.android.models.Meta;

final class SaveSettingsClickListener implements View.OnClickListener {
    final PaymentOptionsBinding paymentBinding;
    final PaymentSetupFragment fragment;
    final androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public final void onClick(View it) {
        // Reads the switch states at click time rather than at construction, so changes made after
        // binding are included.
        PaymentSetupFragment.getPaymentViewModel(this.fragment).setCodEnabled2(this.activity,
                this.paymentBinding.codSwitch.isChecked());
        PaymentSetupFragment.getPaymentViewModel(this.fragment).setOnlineEnabled2(this.activity,
                this.paymentBinding.onlinePaymentSwitch.isChecked());
        // The two boolean flags are passed at their default values.
        PaymentSetupFragment.getSetupViewModel(this.fragment).completeStep(
                this.fragment, this.activity,
                Config.OnboardingStepKey.PAYMENT_SETUP.name(),
                false, false);
    }

    SaveSettingsClickListener(PaymentOptionsBinding $paymentBinding,
                              PaymentSetupFragment $fragment,
                              Meta.PaymentInfo $paymentInfo,
                              androidx.appcompat.app.AppCompatActivity $activity) {
        paymentBinding = $paymentBinding;
        fragment = $fragment;
        activity = $activity;
    }
}
