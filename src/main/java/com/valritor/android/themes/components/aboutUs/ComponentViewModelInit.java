/*
 * Supplies the shared StoreRepository instance as a zero-argument function; AboutUsTheme passes
 * the singleton INSTANCE to LazyKt.lazy, so the repository is fetched only on first access.
 */
package com.valritor.android.themes.components.aboutUs;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentViewModelInit extends Lambda<StoreRepository> implements Function0<StoreRepository> {
  public static final ComponentViewModelInit INSTANCE = new ComponentViewModelInit();

  @Override
  public final StoreRepository invoke() {
    return StoreRepository.Companion.getInstance();
  }

  ComponentViewModelInit() {
    super( 0);
  }

}
