/*
 * Base class for the scrolling form binding. It extends ViewDataBinding and receives every mapped
 * form view from its subclass, but keeps only the card and the footer text.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ScrollFormBinding extends ViewDataBinding {
  @NonNull
  public final CardView formCard;

  @NonNull
  public final TextView footerText;

  /**
   * textView36 is stored as footerText. The other seven view arguments are accepted but not kept
   * here.
   */
  protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout addressEditText, AppCompatButton confirmationPositiveButton,
      TextInputLayout nameEditText, CardView formCard, TextInputLayout phoneEditText,
      TextInputLayout pinEditText, AppCompatButton removeLogoButton, ScrollView scrollView2,
      TextView textView36) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formCard = formCard;
    this.footerText = textView36;
  }
}
