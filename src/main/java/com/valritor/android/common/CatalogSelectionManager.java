package com.valritor.android.common;

import com.valritor.android.models.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs picked in the current picking flow, shared across screens like CartManager's items.
 */
public final class CatalogSelectionManager {
   private static final List<Catalog> selectedCatalogs = new ArrayList<>();
   public static final CatalogSelectionManager instance = new CatalogSelectionManager();

   private CatalogSelectionManager() {
   }

   public final List<Catalog> getSelectedCatalogs() {
      return selectedCatalogs;
   }
}
