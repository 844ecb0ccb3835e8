/*
 * Abstract data-binding base that exposes the discount settings views as public final fields.
 * DiscountSettingsBindingImpl resolves the views from the inflated tree and passes them to this
 * constructor, which forwards the binding component, root and observed field count to
 * ViewDataBinding and keeps the text, input and referral views as fields.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class DiscountSettingsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView discountCurrentText;

  @NonNull
  public final EditText discountCurrentInput;

  @NonNull
  public final TextView discountNewText;

  @NonNull
  public final EditText discountNewInput;

  @NonNull
  public final CardView referralCard;

  @NonNull
  public final TextView referralHeader;

  @NonNull
  public final TextView referralInfo;

  protected DiscountSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton confirmationPositiveButton, TextView discountCurrentText,
      EditText discountCurrentInput, TextView discountNewText, EditText discountNewInput,
      CardView referralCard, TextView referralHeader, TextView referralInfo,
      AppCompatButton removeLogoButton) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.discountCurrentText = discountCurrentText;
    this.discountCurrentInput = discountCurrentInput;
    this.discountNewText = discountNewText;
    this.discountNewInput = discountNewInput;
    this.referralCard = referralCard;
    this.referralHeader = referralHeader;
    this.referralInfo = referralInfo;
  }
}
