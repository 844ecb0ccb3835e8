/*
 * The view binding of payment_options (the onboarding payment setup step), as a view-binding build
 * would generate it, with the two switches and the save button PaymentSetupFragment wires.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class PaymentOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat codSwitch;

  @NonNull
  public final SwitchCompat onlinePaymentSwitch;

  /**
   * The nested binding of the included layout, built from the view found under saveButtonLayout's
   * id.
   */
  @NonNull
  public final SaveButtonLayoutBinding saveButtonLayout;

  private PaymentOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat codSwitch,
      @NonNull SwitchCompat onlinePaymentSwitch, @NonNull SaveButtonLayoutBinding saveButtonLayout) {
    this.rootView = rootView;
    this.codSwitch = codSwitch;
    this.onlinePaymentSwitch = onlinePaymentSwitch;
    this.saveButtonLayout = saveButtonLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params, then adds the view
    // by hand only when asked; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the single throw below; only when
    // all three views are found does the block return a binding.
    missingId: {
      id = R.id.codSwitch;
      SwitchCompat codSwitch = (SwitchCompat) rootView.findViewById(id);
      if (codSwitch == null) {
        break missingId;
      }

      id = R.id.onlinePaymentSwitch;
      SwitchCompat onlinePaymentSwitch = (SwitchCompat) rootView.findViewById(id);
      if (onlinePaymentSwitch == null) {
        break missingId;
      }

      id = R.id.saveButtonLayout;
      View saveButtonLayout = rootView.findViewById(id);
      if (saveButtonLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; SaveButtonLayoutBinding.bind throws on its own if the
      // included layout lacks its button.
      return new PaymentOptionsBinding((ConstraintLayout) rootView, codSwitch, onlinePaymentSwitch,
          SaveButtonLayoutBinding.bind(saveButtonLayout));
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
