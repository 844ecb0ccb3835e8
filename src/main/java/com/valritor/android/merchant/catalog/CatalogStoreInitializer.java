/*
 * Zero-argument function that returns the store repository's shared instance. Its static INSTANCE
 * is passed to a lazy field, so the repository is looked up only on first access.
 */
package com.valritor.android.merchant.catalog;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CatalogStoreInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
  public static final CatalogStoreInitializer INSTANCE = new CatalogStoreInitializer();

  CatalogStoreInitializer() {
    super(0);
  }

  @Override
  public final StoreRepo invoke() {
    return StoreRepo.Companion.getInstance();
  }
}
