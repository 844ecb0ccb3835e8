/*
 * Abstract data binding base that holds the payment-settings views as public final fields, along
 * with the PaymentInfoViewModel variable that subclasses set and read. A subclass finds the views,
 * casts them and passes them to the constructor. The constructor forwards the component, root and
 * observed field count to ViewDataBinding and stores the views. The view model field stays null
 * until a subclass's setVariable assigns it.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.viewmodel.PaymentInfoViewModel;

public abstract class PaymentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final EditText accountNumberField;

  @NonNull
  public final EditText accountNumberConfirmField;

  @NonNull
  public final EditText businessNameField;

  @NonNull
  public final EditText ifscField;

  @NonNull
  public final CardView summaryCard;

  /**
   * Which view lands in each label field depends on the slot the subclass passes. For example,
   * BankDetailsBinding passes slot 5 (id phoneNumberDescription2) as labelStorePhone, so renaming
   * a field here does not change which view it holds.
   */
  @NonNull
  public final TextView labelStorePhone;

  @NonNull
  public final TextView labelWhatsAppNumber;

  @NonNull
  public final TextView labelBankType;

  @NonNull
  public final TextView labelAccountNumber;

  @NonNull
  public final TextView labelBusinessName;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * Subclasses write this in setVariable and read it in executeBindings; it is null until a view
   * model is set.
   */
  protected PaymentInfoViewModel mViewModel;

  protected PaymentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup bankType, RadioButton bankTypeAccount, RadioButton bankTypeUPI, TextView headerText,
      AppCompatButton saveButton, EditText accountNumberField,
      EditText accountNumberConfirmField, EditText businessNameField, EditText ifscField,
      CardView summaryCard, TextView labelStorePhone,
      TextView labelWhatsAppNumber, TextView labelBankType, TextView labelAccountNumber,
      TextView labelBusinessName, AppCompatButton cancelButton, ScrollView scrollView2) {
    // _localFieldCount is the number of observed fields the subclass tracks; BankDetailsBinding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.saveButton = saveButton;
    this.accountNumberField = accountNumberField;
    this.accountNumberConfirmField = accountNumberConfirmField;
    this.businessNameField = businessNameField;
    this.ifscField = ifscField;
    this.summaryCard = summaryCard;
    this.labelStorePhone = labelStorePhone;
    this.labelWhatsAppNumber = labelWhatsAppNumber;
    this.labelBankType = labelBankType;
    this.labelAccountNumber = labelAccountNumber;
    this.labelBusinessName = labelBusinessName;
    this.cancelButton = cancelButton;
  }
}
