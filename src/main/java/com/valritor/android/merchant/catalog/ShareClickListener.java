/*
 * Click handler that passes its captured activity and catalog to the view model's
 * showCatalogDetails call. The catalog row uses it as the share button's listener, and it adds no
 * logic of its own.
 */
package com.valritor.android.merchant.catalog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.models.Catalog;

final class ShareClickListener implements View.OnClickListener {
  final CatalogViewModel viewModel;
  final AppCompatActivity context;
  final Catalog catalog;

  ShareClickListener(CatalogViewModel $viewModel, AppCompatActivity $context, Catalog $catalog) {
    viewModel = $viewModel;
    context = $context;
    catalog = $catalog;
  }
  
  @Override
  public final void onClick(View view) {
    CatalogViewModel catalogViewModel = viewModel;
    AppCompatActivity activity = context;
    Catalog catalog = this.catalog;
    catalogViewModel.showCatalogDetails(activity, catalog);
  }
}
