/*
 * Binds an order-summary card through plain ID lookups, with no data-binding expressions. bind
 * looks up each required view in a fixed order inside a labeled block, recording the ID before
 * each lookup. The first null breaks out of the block, and the recorded ID becomes a resource name
 * in a NullPointerException. When every view is found, the private constructor keeps the text
 * views, dividers and shareReceipt as public fields. The nested settings item, the two buttons,
 * the card and the recycler view are checked but not stored.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class OrderSummaryBinding {
  @NonNull
  public final TextView adjustment;

  @NonNull
  public final TextView adjustmentText;

  @NonNull
  public final TextView deliveryCharge;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView discountCharge;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerView3;

  @NonNull
  public final TextView orderedByText;

  @NonNull
  public final TextView otherCharges;

  @NonNull
  public final TextView otherChargesTxt;

  @NonNull
  public final TextView paymentDetailsTxt;

  @NonNull
  public final TextView paymentModeTxt;

  @NonNull
  public final TextView paymentTypeText;

  @NonNull
  public final View shareReceipt;

  @NonNull
  public final TextView subTotal;

  @NonNull
  public final TextView subTotalText;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalText;

  /**
   * Parameter order must match the call in bind exactly. Many arguments share the TextView or View
   * type, so a swap would compile but wire the wrong views.
   */
  private OrderSummaryBinding(@NonNull MaterialCardView rootView, @NonNull TextView adjustment,
      @NonNull SettingsItemBinding adjustmentLayout, @NonNull TextView adjustmentText,
      @NonNull TextView deliveryCharge, @NonNull TextView deliveryText,
      @NonNull TextView discountCharge, @NonNull TextView discountText, @NonNull View divider1,
      @NonNull View dividerView, @NonNull View dividerView3, @NonNull MaterialButton editLayout,
      @NonNull MaterialCardView cardView, @NonNull RecyclerView orderItemRecyclerView,
      @NonNull TextView orderedByText, @NonNull TextView otherCharges,
      @NonNull TextView otherChargesTxt, @NonNull TextView paymentDetailsTxt,
      @NonNull TextView paymentModeTxt, @NonNull TextView paymentTypeText, @NonNull View shareReceipt,
      @NonNull MaterialButton shareReceiptLayout, @NonNull TextView subTotal,
      @NonNull TextView subTotalText, @NonNull TextView tax, @NonNull TextView taxText,
      @NonNull TextView total, @NonNull TextView totalText) {
    this.adjustment = adjustment;
    this.adjustmentText = adjustmentText;
    this.deliveryCharge = deliveryCharge;
    this.deliveryText = deliveryText;
    this.discountCharge = discountCharge;
    this.discountText = discountText;
    this.divider1 = divider1;
    this.dividerView = dividerView;
    this.dividerView3 = dividerView3;
    this.orderedByText = orderedByText;
    this.otherCharges = otherCharges;
    this.otherChargesTxt = otherChargesTxt;
    this.paymentDetailsTxt = paymentDetailsTxt;
    this.paymentModeTxt = paymentModeTxt;
    this.paymentTypeText = paymentTypeText;
    this.shareReceipt = shareReceipt;
    this.subTotal = subTotal;
    this.subTotalText = subTotalText;
    this.tax = tax;
    this.taxText = taxText;
    this.total = total;
    this.totalText = totalText;
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names the view that was missing.
    int id;
    // The success path returns inside this block, so the code after it runs only when a lookup
    // broke out.
    missingId: {
      id = R.id.adjustment;
      // This is the first lookup; every later step repeats the same pattern: set id, look up the
      // view, break on null.
      TextView adjustment = rootView.findViewById(R.id.adjustment);
      if (adjustment == null) {
        break missingId;
      }

      id = R.id.adjustmentLayout;
      View adjustmentLayout = rootView.findViewById(R.id.adjustmentLayout);
      if (adjustmentLayout == null) {
        break missingId;
      }
      // The nested layout is bound only after its root view is found. The result is passed to the
      // constructor, which does not store it.
      SettingsItemBinding binding_adjustmentLayout = SettingsItemBinding.bind(adjustmentLayout);

      id = R.id.adjustmentText;
      TextView adjustmentText = rootView.findViewById(R.id.adjustmentText);
      if (adjustmentText == null) {
        break missingId;
      }

      id = R.id.deliveryCharge;
      TextView deliveryCharge = rootView.findViewById(R.id.deliveryCharge);
      if (deliveryCharge == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      TextView deliveryText = rootView.findViewById(R.id.deliveryText);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.discountCharge;
      TextView discountCharge = rootView.findViewById(R.id.discountCharge);
      if (discountCharge == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = rootView.findViewById(R.id.discountText);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dividerView3;
      View dividerView3 = rootView.findViewById(R.id.dividerView3);
      if (dividerView3 == null) {
        break missingId;
      }

      id = R.id.editLayout;
      // findViewById is generic, so a view with this ID but another class fails the assignment
      // with ClassCastException instead of taking the missing-view path.
      MaterialButton editLayout = rootView.findViewById(R.id.editLayout);
      if (editLayout == null) {
        break missingId;
      }

      // The root is cast without a null check and without updating id. A root that is not a
      // MaterialCardView therefore throws ClassCastException rather than the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.orderItemRecyclerView;
      RecyclerView orderItemRecyclerView = rootView.findViewById(R.id.orderItemRecyclerView);
      if (orderItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.orderedByText;
      TextView orderedByText = rootView.findViewById(R.id.orderedByText);
      if (orderedByText == null) {
        break missingId;
      }

      id = R.id.otherCharges;
      TextView otherCharges = rootView.findViewById(R.id.otherCharges);
      if (otherCharges == null) {
        break missingId;
      }

      id = R.id.otherChargesTxt;
      TextView otherChargesTxt = rootView.findViewById(R.id.otherChargesTxt);
      if (otherChargesTxt == null) {
        break missingId;
      }

      id = R.id.paymentDetailsTxt;
      TextView paymentDetailsTxt = rootView.findViewById(R.id.paymentDetailsTxt);
      if (paymentDetailsTxt == null) {
        break missingId;
      }

      id = R.id.paymentModeTxt;
      TextView paymentModeTxt = rootView.findViewById(R.id.paymentModeTxt);
      if (paymentModeTxt == null) {
        break missingId;
      }

      id = R.id.paymentTypeText;
      TextView paymentTypeText = rootView.findViewById(R.id.paymentTypeText);
      if (paymentTypeText == null) {
        break missingId;
      }

      id = R.id.shareReceipt;
      // Declared as a plain View, so any view class with this ID is accepted, while
      // shareReceiptLayout must be a MaterialButton.
      View shareReceipt = rootView.findViewById(R.id.shareReceipt);
      if (shareReceipt == null) {
        break missingId;
      }

      id = R.id.shareReceiptLayout;
      MaterialButton shareReceiptLayout = rootView.findViewById(R.id.shareReceiptLayout);
      if (shareReceiptLayout == null) {
        break missingId;
      }

      id = R.id.subTotal;
      TextView subTotal = rootView.findViewById(R.id.subTotal);
      if (subTotal == null) {
        break missingId;
      }

      id = R.id.subTotalText;
      TextView subTotalText = rootView.findViewById(R.id.subTotalText);
      if (subTotalText == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = rootView.findViewById(R.id.tax);
      if (tax == null) {
        break missingId;
      }

      id = R.id.taxText;
      TextView taxText = rootView.findViewById(R.id.taxText);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(R.id.total);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = rootView.findViewById(R.id.totalText);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed both as the root and as
      // cardView.
      return new OrderSummaryBinding((MaterialCardView) rootView, adjustment,
          binding_adjustmentLayout, adjustmentText, deliveryCharge, deliveryText, discountCharge,
          discountText, divider1, dividerView, dividerView3, editLayout, cardView, orderItemRecyclerView,
          orderedByText, otherCharges, otherChargesTxt, paymentDetailsTxt, paymentModeTxt,
          paymentTypeText, shareReceipt, shareReceiptLayout, subTotal, subTotalText, tax, taxText,
          total, totalText);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message says which
    // view was absent. For example, if every view from adjustment through taxText exists but total
    // does not, id holds R.id.total and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null: a caller either gets a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
