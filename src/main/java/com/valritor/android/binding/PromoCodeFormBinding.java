/*
 * Abstract data-binding holder for the promo code form. Its constructor passes the binding
 * component, root and local field count up to ViewDataBinding and keeps references to the apply
 * and cancel buttons, the code, name and amount inputs, the card and three text views. mViewModel
 * is a protected slot for a PromoViewModel; this constructor does not set it, so it starts as
 * null.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.promo_code.PromoViewModel;

public abstract class PromoCodeFormBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final CardView promoCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  /**
   * Starts as null; only code with protected access, such as a subclass in the same package, can
   * assign it.
   */
  protected PromoViewModel mViewModel;

  protected PromoCodeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup discountTypeSelectButtons, RadioButton flatButton, RadioButton percentageButton,
      RadioButton freeDeliveryButton, AppCompatButton applyButton, EditText codeInput,
      EditText nameInput, CheckBox maxUsageCheckBox, EditText amountInput,
      AppCompatButton cancelButton, CardView promoCard, TextView titleText,
      TextView descriptionText, TextView footerText) {
    // Must run first. ViewDataBinding uses _localFieldCount to size how many observable fields it
    // keeps change listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    // Only the views assigned below are reachable through this holder; the radio buttons, the
    // radio group and the checkbox parameters are not kept.
    this.applyButton = applyButton;
    this.codeInput = codeInput;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.cancelButton = cancelButton;
    this.promoCard = promoCard;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }
}
