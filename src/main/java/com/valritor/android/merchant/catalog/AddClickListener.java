/*
 * Click handler that, when tapped, passes the activity and catalog it captured at construction to
 * the view model's openItemEditor call. The catalog row attaches it to its add button, and it adds
 * no logic of its own.
 */
package com.valritor.android.merchant.catalog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.models.Catalog;

final class AddClickListener implements View.OnClickListener {
  final CatalogViewModel viewModel;
  final AppCompatActivity context;
  final Catalog catalog;

  AddClickListener(CatalogViewModel $viewModel, AppCompatActivity $context, Catalog $catalog) {
    viewModel = $viewModel;
    context = $context;
    catalog = $catalog;
  }
  
  @Override
  public final void onClick(View view) {
    CatalogViewModel catalogViewModel = viewModel;
    AppCompatActivity activity = context;
    Catalog catalog = this.catalog;
    catalogViewModel.openItemEditor(activity, catalog);
  }
}
