/*
 * Binds the usp_fragment layout, a screen that takes a phone number and a one-time code and also
 * shows a referral row with text and an image. inflate builds the tree and calls bind. bind
 * resolves eighteen ids in order, wraps the get-code button's included layout in a
 * PrimaryButtonBinding, and throws on the first absent view. The button binding, the cards, the
 * containers and uspImage must exist but are not exposed, which leaves eleven view fields.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class UspFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView editPhoneButton;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final TextView phoneNumberDescription;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView phoneNumberInputErrorText;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final ImageView referralRightImage;

  @NonNull
  public final TextView referralTextView;

  @NonNull
  public final MaterialCardView uspPhoneCard;

  /**
   * The constructor takes all eighteen bound objects but stores only eleven. btnGetOtp,
   * enterOtpCard, enterOtpLayout, iconCard, phoneDetailLayout, phoneNumberCard and uspImage are
   * dropped once bind has shown that they exist.
   */
  private UspFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull PrimaryButtonBinding btnGetOtp,
      @NonNull TextView countryCodeText, @NonNull View divider, @NonNull TextView editPhoneButton,
      @NonNull MaterialCardView enterOtpCard, @NonNull ConstraintLayout enterOtpLayout,
      @NonNull MaterialCardView iconCard, @NonNull EditText otpInput,
      @NonNull ConstraintLayout phoneDetailLayout, @NonNull CardView phoneNumberCard,
      @NonNull TextView phoneNumberDescription, @NonNull EditText phoneNumberInput,
      @NonNull TextView phoneNumberInputErrorText, @NonNull TextView phoneNumberTitle,
      @NonNull ImageView referralRightImage, @NonNull TextView referralTextView,
      @NonNull ImageView uspImage, @NonNull MaterialCardView uspPhoneCard) {
    this.rootView = rootView;
    this.countryCodeText = countryCodeText;
    this.divider = divider;
    this.editPhoneButton = editPhoneButton;
    this.otpInput = otpInput;
    this.phoneNumberDescription = phoneNumberDescription;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberInputErrorText = phoneNumberInputErrorText;
    this.phoneNumberTitle = phoneNumberTitle;
    this.referralRightImage = referralRightImage;
    this.referralTextView = referralTextView;
    this.uspPhoneCard = uspPhoneCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies the layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.usp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // For example, a layout without referralTextView fails with that view's resource name even if
    // uspImage is also missing, because referralTextView is checked first and the block exits
    // there.
    missingId: {
      id = R.id.btnGetOtp;
      View btnGetOtp = rootView.findViewById(id);
      if (btnGetOtp == null) {
        break missingId;
      }
      // The button is bound immediately, so its included children are resolved before the rest. An
      // exception from this call propagates out of bind and skips the message below. The resulting
      // binding is passed on but not kept.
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

      // enterOtpCard and enterOtpLayout must exist for bind to succeed, even though this binding
      // exposes neither of them.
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

      id = R.id.otpInput;
      EditText otpInput = rootView.findViewById(id);
      if (otpInput == null) {
        break missingId;
      }

      // phoneDetailLayout and phoneNumberCard are likewise only checked for presence here.
      id = R.id.phoneDetailLayout;
      ConstraintLayout phoneDetailLayout = rootView.findViewById(id);
      if (phoneDetailLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberCard;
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

      id = R.id.referralRightImage;
      ImageView referralRightImage = rootView.findViewById(id);
      if (referralRightImage == null) {
        break missingId;
      }

      id = R.id.referralTextView;
      TextView referralTextView = rootView.findViewById(id);
      if (referralTextView == null) {
        break missingId;
      }

      // uspImage is required as well, but it is not exposed as a field.
      id = R.id.uspImage;
      ImageView uspImage = rootView.findViewById(id);
      if (uspImage == null) {
        break missingId;
      }

      id = R.id.uspPhoneCard;
      MaterialCardView uspPhoneCard = rootView.findViewById(id);
      if (uspPhoneCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new UspFragmentBinding((ConstraintLayout) rootView, binding_btnGetOtp, countryCodeText,
          divider, editPhoneButton, enterOtpCard, enterOtpLayout, iconCard, otpInput,
          phoneDetailLayout, phoneNumberCard, phoneNumberDescription, phoneNumberInput,
          phoneNumberInputErrorText, phoneNumberTitle, referralRightImage, referralTextView,
          uspImage, uspPhoneCard);
    }
    // The message joins the fixed prefix with the package:type/entry name that getResourceName
    // returns for the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
