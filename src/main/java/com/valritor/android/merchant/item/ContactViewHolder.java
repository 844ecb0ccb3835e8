/*
 * Holder for a contact row. bind only reads the item's contact and sets no view, so the row shows
 * its layout as inflated.
 */
package com.valritor.android.merchant.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.merchant.MerchantData;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
  private final View itemView;

  public ContactViewHolder(View view) {
    super(view);
    this.itemView = view;
  }

  public final void bind(MerchantData item) {
    item.getContact();
  }
}
