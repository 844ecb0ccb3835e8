/*
 * Keeps one Catalog in a static field that every caller shares through instance. It is null until
 * setCatalog is called, and each call replaces the previous value.
 */
package com.valritor.android.common;

import com.valritor.android.models.Catalog;

public final class CatalogHolder {
   private static Catalog catalog;
   public static final CatalogHolder instance = new CatalogHolder();

   public final Catalog getCatalog() {
      return catalog;
   }

   public final void setCatalog(Catalog catalog) {
      CatalogHolder.catalog = catalog;
   }

   private CatalogHolder() {
   }
}
