/*
 * Dialog for entering the two referral discounts of a promo. onCreate builds a window without a
 * title, prefills the inputs through the activity-scoped ReferralsViewModel when a promo was
 * given, and wires the confirm and close buttons. Confirm validates both inputs and writes the
 * discounts, a fixed code and a fixed type into the promo. It then asks the view model to save it
 * and posts dismissEvent. When the promo is null, confirm does nothing.
 */
package com.valritor.android.promo_code;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.R;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.merchant.referrals.ReferralsViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ReferralDialog extends Dialog {
    private final AppCompatActivity activity;
    /**
     * Receives Unit each time confirm passes validation and hands the promo to the view model.
     */
    private final MutableLiveData<Unit> dismissEvent;
    private final Promo promo;

    static final class ConfirmClickListener implements View.OnClickListener {
        final EditText curCustomerDiscount;
        final ReferralDialog dialog;
        final ReferralsViewModel viewModel;
        final EditText newCustomerDiscount;

        ConfirmClickListener(EditText curCustomerDiscount, ReferralDialog dialog, ReferralsViewModel viewModel, EditText newCustomerDiscount) {
            this.curCustomerDiscount = curCustomerDiscount;
            this.dialog = dialog;
            this.viewModel = viewModel;
            this.newCustomerDiscount = newCustomerDiscount;
        }

        @Override
        public final void onClick(View view) {
            if (this.dialog.getPromo() != null) {
                EditText editText = this.curCustomerDiscount;
                // Empty text shows an inline error on that field and stops. The current-customer
                // field is checked first, so both errors never show at once.
                if (editText.getText().toString().length() == 0) {
                    EditText editText2 = this.curCustomerDiscount;
                    editText2.setError("Please fill this");
                    return;
                }
                EditText editText3 = this.newCustomerDiscount;
                if (editText3.getText().toString().length() == 0) {
                    EditText editText4 = this.newCustomerDiscount;
                    editText4.setError("Please fill this");
                    return;
                }
                Double currentDiscount = StringsKt.toDoubleOrNull(this.curCustomerDiscount.getText().toString());
                // Text that is not a number, such as "12a", becomes 0.0, while "12.5" becomes
                // 12.5; only emptiness is rejected above.
                this.dialog.getPromo().setCurrentCustomerDiscount(currentDiscount != null ? currentDiscount.doubleValue() : 0.0);
                Double newDiscount = StringsKt.toDoubleOrNull(this.newCustomerDiscount.getText().toString());
                this.dialog.getPromo().setBase(newDiscount != null ? newDiscount.doubleValue() : 0.0);
                // Every confirm overwrites the promo's code and type, so this dialog always saves
                // the promo as REFERRAL with the FIXED type.
                this.dialog.getPromo().setCode("REFERRAL");
                this.dialog.getPromo().setType(Promo.PromoType.FIXED.toString());
                this.viewModel.saveWithDialog(this.dialog.getActivity(), this.dialog.getPromo(), this.dialog);
                // setValue is allowed here because click listeners run on the main thread. It is
                // called as soon as saveWithDialog returns.
                this.dialog.getDismissEvent().setValue(Unit.INSTANCE);
            }
        }
    }

    static final class DismissClickListener implements View.OnClickListener {
        final ReferralDialog dialog;

        DismissClickListener(ReferralDialog referralDialog) {
            this.dialog = referralDialog;
        }

        @Override
        public final void onClick(View view) {
            DialogsKt.dismissSafely(this.dialog);
        }
    }

    public ReferralDialog(AppCompatActivity activity, Promo promo, int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument constructor: with bit 2 set in mask, the promo argument is
        // ignored and null is used.
        this(activity, (mask & 2) != 0 ? null : promo);
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    public final MutableLiveData<Unit> getDismissEvent() {
        return this.dismissEvent;
    }

    public final Promo getPromo() {
        return this.promo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // requestWindowFeature throws.
        requestWindowFeature(1);
        setContentView(R.layout.referral_dialog_layout);
        // Taps outside do not close the dialog; the close button goes through dismissSafely
        // instead.
        setCanceledOnTouchOutside(false);
        EditText editText = (EditText) findViewById(R.id.discountCurrentInput);
        EditText editText2 = (EditText) findViewById(R.id.discountNewInput);
        AppCompatButton appCompatButton = (AppCompatButton) findViewById(R.id.confirmationPositiveButton);
        Button button = (AppCompatButton) findViewById(R.id.removeLogoButton);
        // The view model is scoped to the activity, not the dialog, so it outlives the dialog and
        // is shared with the activity.
        ViewModel model = ViewModelProviders.of(this.activity).get(ReferralsViewModel.class);
        ReferralsViewModel referralsViewModel = (ReferralsViewModel) model;
        Promo currentPromo = this.promo;
        if (currentPromo != null) {
            referralsViewModel.fillDiscountInputs(this, currentPromo);
        }
        appCompatButton.setOnClickListener(new ConfirmClickListener(editText, this, referralsViewModel, editText2));
        button.setOnClickListener(new DismissClickListener(this));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            Resources resources = this.activity.getResources();
            // -2 is WRAP_CONTENT. The width is 90% of the screen width, so a 1080 px wide screen
            // gives 972 px.
            window2.setLayout((int) (resources.getDisplayMetrics().widthPixels * 0.9), -2);
        }
    }

    public ReferralDialog(AppCompatActivity activity, Promo promo) {
        super(activity);
        this.activity = activity;
        this.promo = promo;
        this.dismissEvent = new MutableLiveData<>();
    }
}
