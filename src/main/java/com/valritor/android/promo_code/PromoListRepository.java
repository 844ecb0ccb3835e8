/*
 * Manages the current user's promo codes, mirroring additions and removals in the list held by
 * PromosRepo and writing them through the inherited save and delete calls. addPromo assigns the
 * next numeric id and persists the promo; removePromo finds a promo by id and deletes it;
 * generateCode makes a random five-character code not yet in use. The suspending methods return
 * the coroutine suspension marker when the underlying write suspends, and Unit otherwise. Each
 * call reads the promo list afresh from PromosRepo, so while that list is not loaded, add and
 * remove do nothing.
 */
package com.valritor.android.promo_code;

import com.valritor.android.common.AppSession;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirebaseListRepository;
import com.valritor.android.enquiries.MetaRepository;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;

public final class PromoListRepository
        extends FirebaseListRepository<Promo> {
   /**
    * One generator shared by every repository instance; nextInt picks uniform indexes into
    * codeCharset.
    */
   private static final SecureRandom CODE_RANDOM = new SecureRandom();
   /**
    * The 26 letters A to Z followed by the digits 0 to 9, 36 characters in all.
    */
   private final List<Character> codeCharset;
   private final Lazy<MetaRepository> userRepository;
   /**
    * Source of the live promo list, resolved on first use.
    */
   private final Lazy<PromosRepo> promoStore;
   /**
    * Provides the shared instance and the per-user promos path.
    */
   public static final InstanceHolder Companion = new InstanceHolder(null);

   private final PromosRepo getPromoStore() {
      return this.promoStore.getValue();
   }

   public final Object addPromo(Promo promo, Continuation<? super Unit> continuation) {
      List<Promo> list = this.getPromoStore().getPromos();
      if (list != null) {
         String basePath = PromosRepo.Companion.getPromosPath();
         // An id of -1 marks a promo that has not been numbered yet. With existing ids 3 and 7 the
         // new id is 8; with an empty list it is 1.
         if (promo.getId() == -1) {
            Collection<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Promo item : list) {
               ids.add(item.getId());
            }
            Integer max = CollectionsKt.maxOrNull(ids);
            int nextId;
            if (max != null) {
               nextId = max;
            } else {
               nextId = 0;
            }
            nextId++;
            promo.setId(nextId);
         }
         // The promo joins the in-memory list before it is written, so the list shows it even
         // while the save is pending.
         list.add(promo);
         // init runs with the base promos path before persistPromo, which throws if the promo's
         // path is still null.
         promo.init(basePath);
         Object object = this.persistPromo(promo, continuation);
         // Passes the suspension marker up so the caller resumes when the save completes.
         if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return object;
         return Unit.INSTANCE;
      }
      // With no loaded list, nothing is added or saved.
      Object object = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (list == object) return object;
      return Unit.INSTANCE;
   }

   /**
    * Draws five random characters, joins them with no separator (limit -1 means no truncation),
    * and compares the result with every existing code. On a collision it retries by recursion;
    * there are 36^5, about 60 million, possible codes.
    */
   public final Result<String> generateCode() {
      List<Promo> list = this.getPromoStore().getPromos();
      // An unloaded list counts as empty, so the first code drawn is always accepted.
      if (list == null) {
         list = new ArrayList<>();
      }
      // The range only sets how many characters are drawn; its values are discarded.
      Iterable<Integer> positions = new IntRange(1, 5);
      ArrayList<Integer> indices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
      Iterator<Integer> iterator = positions.iterator();
      while (iterator.hasNext()) {
         ((IntIterator) iterator).nextInt();
         indices.add(CODE_RANDOM.nextInt(this.codeCharset.size()));
      }
      Collection<Character> characters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
      for (Integer index : indices) {
         characters.add(this.codeCharset.get(index));
      }
      String code = CollectionsKt.joinToString(characters, "", "", "", -1, "...", null);
      ArrayList<String> existingCodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
      for (Promo promo : list) {
         existingCodes.add(promo.getCode());
      }
      if (existingCodes.contains("" + code)) return this.generateCode();
      return Result.Companion.success("" + code);
   }

   /**
    * The path comes from the promo passed in, and it must be non-null even when no match is found.
    * The match is the first list entry with the same id; that entry is removed locally before the
    * stored copy at the path is deleted. An id not in the list returns without any delete.
    */
   public final Object removePromo(Promo promo, Continuation<? super Unit> continuation) {
      List<Promo> list = this.getPromoStore().getPromos();
      if (list != null) {
         String path = promo.getPath();
         if (path == null) {
            throw new IllegalStateException("Required value was null.".toString());
         }
         int index = -1;
         int n = 0;
         Iterator<Promo> it = list.iterator();
         while (it.hasNext()) {
            Promo p = it.next();
            if (p.getId() == promo.getId()) {
               index = n;
               break;
            }
            n++;
         }
         if (index == -1) {
            return Unit.INSTANCE;
         }
         list.remove(index);
         Object object = delete(path, (Continuation) continuation);
         if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return object;
         return Unit.INSTANCE;
      }
      Object object = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (list == object) return object;
      return Unit.INSTANCE;
   }

   /**
    * Writes the promo under its own path through the inherited save. A promo without a path fails
    * with IllegalStateException before anything is written.
    */
   public final Object persistPromo(Promo promo, Continuation<? super Unit> continuation) {
      String string = promo.getPath();
      if (string == null) {
         throw new IllegalStateException("Required value was null.".toString());
      }
      Object object = save(string, promo, (Continuation) continuation);
      if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return object;
      return Unit.INSTANCE;
   }

   public PromoListRepository() {
      // The base class receives a function that fetches the PromoRepository instance from its
      // holder, not the instance itself.
      super(new RepositoryProvider(PromoRepository.Companion));
      this.codeCharset = CollectionsKt.plus(new CharRange('A', 'Z'), new CharRange('0', '9'));
      // Both collaborators are looked up lazily, on first access.
      this.userRepository = LazyKt.lazy(SessionProvider.INSTANCE);
      this.promoStore = LazyKt.lazy(UserSessionProvider.INSTANCE);
   }


   public static final class InstanceHolder
           extends SingletonHolder<PromoListRepository> {
      /**
       * Builds the per-user path: promos/ followed by the current user id.
       */
      public final String getPromosPath() {
         return "promos/" + AppSession.CurrentUser.getUserId();
      }

      private InstanceHolder() {
         super(PromoListFactory.INSTANCE);
      }

      public InstanceHolder(DefaultConstructorMarker marker) {
         this();
      }
   }
}
