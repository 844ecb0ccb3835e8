/*
 * Binds the phone login screen and its one-time-code step. The screen has phone number entry, a
 * country code, an edit-phone action, a code input, two included primary buttons and an included
 * edit-text item. inflate creates the tree and calls bind. bind walks nineteen ids in a fixed
 * order, wraps the three included layouts in their own binding classes as it reaches them, and
 * throws on the first absent view. Four cards and containers must exist but are not exposed, which
 * leaves fifteen public references.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingLoginOtpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding of the included primary button layout, not a View. Its root is the view
   * found under R.id.btnConfirm.
   */
  @NonNull
  public final PrimaryButtonBinding btnConfirm;

  @NonNull
  public final PrimaryButtonBinding btnGetOtp;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView editPhoneButton;

  @NonNull
  public final MaterialCardView enterOtpCard;

  @NonNull
  public final TextView otherMethods;

  @NonNull
  public final EditText otpInput;

  /**
   * Wraps the view found under R.id.otpLayoutView, so the field name differs from the layout id.
   */
  @NonNull
  public final EditTextItemBinding otpLayout;

  @NonNull
  public final ConstraintLayout phoneDetailLayout;

  @NonNull
  public final TextView phoneNumberDescription;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView phoneNumberInputErrorText;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final TextView tncDescription;

  /**
   * bind requires enterOtpLayout, iconCard, loginInputCard and phoneNumberCard to exist and passes
   * them here, but none of them is stored.
   */
  private OnboardingLoginOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonBinding btnConfirm, @NonNull PrimaryButtonBinding btnGetOtp,
      @NonNull TextView countryCodeText, @NonNull View divider, @NonNull TextView editPhoneButton,
      @NonNull MaterialCardView enterOtpCard, @NonNull ConstraintLayout enterOtpLayout,
      @NonNull MaterialCardView iconCard, @NonNull MaterialCardView loginInputCard,
      @NonNull TextView otherMethods, @NonNull EditText otpInput,
      @NonNull EditTextItemBinding otpLayout, @NonNull ConstraintLayout phoneDetailLayout,
      @NonNull CardView phoneNumberCard, @NonNull TextView phoneNumberDescription,
      @NonNull EditText phoneNumberInput, @NonNull TextView phoneNumberInputErrorText,
      @NonNull TextView phoneNumberTitle, @NonNull TextView tncDescription) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnGetOtp = btnGetOtp;
    this.countryCodeText = countryCodeText;
    this.divider = divider;
    this.editPhoneButton = editPhoneButton;
    this.enterOtpCard = enterOtpCard;
    this.otherMethods = otherMethods;
    this.otpInput = otpInput;
    this.otpLayout = otpLayout;
    this.phoneDetailLayout = phoneDetailLayout;
    this.phoneNumberDescription = phoneNumberDescription;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberInputErrorText = phoneNumberInputErrorText;
    this.phoneNumberTitle = phoneNumberTitle;
    this.tncDescription = tncDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // This is unattached inflation: a non-null parent only supplies the layout params. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.onboarding_login_otp_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLoginOtpBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // The lookups follow the order below. The first null exits the block with id naming that view,
    // so later ids are neither looked up nor reported.
    missingId: {
      id = R.id.btnConfirm;
      View btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }
      // The included button is bound as soon as its root is found, before any later id is checked.
      // An exception from this call propagates out of this bind unchanged and skips the message at
      // the end.
      PrimaryButtonBinding binding_btnConfirm = PrimaryButtonBinding.bind(btnConfirm);

      id = R.id.btnGetOtp;
      View btnGetOtp = rootView.findViewById(id);
      if (btnGetOtp == null) {
        break missingId;
      }
      // This is the same pattern as btnConfirm: a second, separate PrimaryButtonBinding over the
      // get-code button's root.
      PrimaryButtonBinding binding_btnGetOtp = PrimaryButtonBinding.bind(btnGetOtp);

      id = R.id.countryCodeText;
      TextView countryCodeText = rootView.findViewById(id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editPhoneButton;
      TextView editPhoneButton = rootView.findViewById(id);
      if (editPhoneButton == null) {
        break missingId;
      }

      id = R.id.enterOtpCard;
      MaterialCardView enterOtpCard = rootView.findViewById(id);
      if (enterOtpCard == null) {
        break missingId;
      }

      id = R.id.enterOtpLayout;
      ConstraintLayout enterOtpLayout = rootView.findViewById(id);
      if (enterOtpLayout == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = rootView.findViewById(id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.loginInputCard;
      MaterialCardView loginInputCard = rootView.findViewById(id);
      if (loginInputCard == null) {
        break missingId;
      }

      id = R.id.otherMethods;
      TextView otherMethods = rootView.findViewById(id);
      if (otherMethods == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = rootView.findViewById(id);
      if (otpInput == null) {
        break missingId;
      }

      // The lookup uses otpLayoutView, not otpLayout. A layout lacking this id is reported with
      // otpLayoutView's resource name.
      id = R.id.otpLayoutView;
      View otpLayoutView = rootView.findViewById(id);
      if (otpLayoutView == null) {
        break missingId;
      }
      // The view is wrapped as an EditTextItemBinding and later stored in the otpLayout field.
      EditTextItemBinding binding_otpLayout = EditTextItemBinding.bind(otpLayoutView);

      id = R.id.phoneDetailLayout;
      ConstraintLayout phoneDetailLayout = rootView.findViewById(id);
      if (phoneDetailLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberCard;
      // phoneNumberCard is only checked for presence. bind fails without it, even though no field
      // keeps it.
      CardView phoneNumberCard = rootView.findViewById(id);
      if (phoneNumberCard == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescription;
      TextView phoneNumberDescription = rootView.findViewById(id);
      if (phoneNumberDescription == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      EditText phoneNumberInput = rootView.findViewById(id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputErrorText;
      TextView phoneNumberInputErrorText = rootView.findViewById(id);
      if (phoneNumberInputErrorText == null) {
        break missingId;
      }

      id = R.id.phoneNumberTitle;
      TextView phoneNumberTitle = rootView.findViewById(id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.tncDescription;
      TextView tncDescription = rootView.findViewById(id);
      if (tncDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. In the argument list, the nested bindings stand in
      // place of their raw views.
      return new OnboardingLoginOtpBinding((ConstraintLayout) rootView, binding_btnConfirm,
          binding_btnGetOtp, countryCodeText, divider, editPhoneButton, enterOtpCard,
          enterOtpLayout, iconCard, loginInputCard, otherMethods, otpInput, binding_otpLayout,
          phoneDetailLayout, phoneNumberCard, phoneNumberDescription, phoneNumberInput,
          phoneNumberInputErrorText, phoneNumberTitle, tncDescription);
    }
    // Only the direct lookups lead here. Failures inside the nested bind calls leave through their
    // own exceptions instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
