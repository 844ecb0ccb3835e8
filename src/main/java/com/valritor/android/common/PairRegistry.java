/*
 * Stores (catalogId, productId) pairs in a list and checks whether a pair is present. The shared
 * instance comes from the companion, a SingletonHolder given PairRegistryCreator as its factory.
 */
package com.valritor.android.common;

import com.valritor.android.enquiries.StoreRepository;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PairRegistry {
   private final List<Pair<Integer, Integer>> pairs = new ArrayList<>();
   private final Lazy<StoreRepository> lazyRepository;
   public static final PairRegistry.PairRegistryCompanion companion = new PairRegistry.PairRegistryCompanion(null);

   public final List<Pair<Integer, Integer>> getPairs() {
      return this.pairs;
   }

   public final boolean containsPair(int catalogId, int productId) {
      // Pair equality compares both parts in order, so (3, 7) matches a stored (3, 7) but not (7,
      // 3). The list does not prevent duplicates.
      return this.pairs.contains(new Pair<>(catalogId, productId));
   }

   public PairRegistry() {
      // The repository is fetched through RepositoryInitializer only when this lazy value is first
      // read.
      this.lazyRepository = LazyKt.lazy(RepositoryInitializer.instance);
   }

   public static final class PairRegistryCompanion extends SingletonHolder<PairRegistry> {
      private PairRegistryCompanion() {
         super(PairRegistryCreator.instance);
      }

      public PairRegistryCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
   /**
    * Whether the photos of the catalog's item are already handed to the upload (UploadWorker
    * registers each catalog item it uploads), so the list need not warn about unsaved photos.
    */
   public final boolean isPhotoSynced(int catalogId, int productId) {
      return containsPair(catalogId, productId);
   }
}
