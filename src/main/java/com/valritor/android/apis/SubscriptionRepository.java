/*
 * Reads and writes Subscription documents, mostly by handing each call to the
 * DocumentRepository.DefaultImpls methods with this repository as receiver. Its own logic lies in
 * observation: observe wraps a document reference in a DocumentLiveData that converts each
 * snapshot with SnapshotToSubscriptionMapper, and observeQuery runs the query once and fills a new
 * LiveData from its success listener. Both rely on parseSnapshot, which turns conversion errors
 * into a successful Result holding null.
 */
package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import com.valritor.android.assets.logging.AppContextProvider;
import com.valritor.android.chat.DocumentLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
import com.valritor.android.models.Subscription;
import com.google.firebase.firestore.j0;
import com.google.firebase.firestore.l0;
import com.google.firebase.firestore.s_2;
import com.google.firebase.firestore.t_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionRepository implements DocumentRepository<Subscription> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object create(com.google.firebase.firestore.p_2 documentRef, Subscription data, kotlin.coroutines.Continuation<? super Result<String>> continuation) {
      // Like the other overrides that call DefaultImpls, this adds no logic of its own and passes
      // this repository along as receiver.
      return DocumentRepository.DefaultImpls.create(this, documentRef, data, continuation);
   }

   @Override
   public Object delete(s_2 documentRef, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return DocumentRepository.DefaultImpls.delete(this, documentRef, continuation);
   }

   @Override
   public Object fetch(s_2 documentRef, kotlin.coroutines.Continuation<? super Result<Subscription>> continuation) {
      return DocumentRepository.DefaultImpls.fetch(this, documentRef, continuation);
   }

   @Override
   public t_2 getEmptySnapshot() {
      return DocumentRepository.DefaultImpls.getEmptySnapshot(this);
   }

   @Override
   public LiveData<Subscription> observe(s_2 documentRef) {
      Intrinsics.checkNotNullParameter(documentRef, "documentRef");
      SnapshotToSubscriptionMapper mapper = new SnapshotToSubscriptionMapper();
      // The cast requires documentRef to be a DocumentReference at runtime; any other s_2 throws
      // ClassCastException.
      return new DocumentLiveData<>((com.google.firebase.firestore.DocumentReference) documentRef, mapper);
   }

   @Override
   public LiveData<List<Subscription>> observeQuery(j0 queryRef) {
      Intrinsics.checkNotNullParameter(queryRef, "queryRef");
      // The LiveData is returned straight away and gets values only from the success listener
      // below; when the query fails only SubscriptionFailureLogger runs, so nothing is passed on.
      x_2<List<Subscription>> liveData = new x_2<>();
      queryRef.j().addOnSuccessListener(new com.google.android.gms.tasks.g<l0>() {
         @Override
         public final void a(l0 querySnapshot) {
            SubscriptionRepository repository = SubscriptionRepository.this;
            List<t_2> documents;
            // A null query result or list leaves first as null, and firstOrNull also gives null
            // for an empty list.
            if (querySnapshot != null) {
               documents = querySnapshot.f();
            } else {
               documents = null;
            }

            t_2 first;
            if (documents != null) {
               first = (t_2) CollectionsKt.firstOrNull(documents);
            } else {
               first = null;
            }

            // onChange gets the first document before the list is built.
            repository.onChange(first);
            // subscriptions stays null, not empty, when the query result or its list is null, and
            // that null is what goes to liveData.
            List<Subscription> subscriptions = null;
            if (querySnapshot != null) {
               Iterable changes = querySnapshot.f();
               if (changes != null) {
                  subscriptions = new ArrayList<>();
                  Iterator iterator = changes.iterator();

                  while (iterator.hasNext()) {
                     t_2 change = (t_2) iterator.next();
                     // Documents that fail to convert come back as success with null data and are
                     // skipped, so three documents with one bad one give a list of two.
                     Subscription subscription = (Subscription) SubscriptionRepository.this.parseSnapshot(change).getData();
                     if (subscription != null) {
                        subscriptions.add(subscription);
                     }
                  }
               }
            }

            liveData.m(subscriptions);
         }
      }).addOnFailureListener(SubscriptionFailureLogger.INSTANCE);
      return liveData;
   }

   /** Store queries read their documents the way observeQuery does. */
   @Override
   public LiveData<List<Subscription>> observeList(com.google.firebase.firestore.Query queryRef) {
      return observeQuery(queryRef);
   }

   @Override
   public Object updateField(s_2 documentRef, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return DocumentRepository.DefaultImpls.updateField(this, documentRef, field, value, continuation);
   }

   @Override
   public Object patch(s_2 documentRef, Object data, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return DocumentRepository.DefaultImpls.patch(this, documentRef, data, continuation);
   }

   /**
    * Always returns success: when conversion throws, the message is logged and the data is null,
    * so callers must test getData() for null rather than rely on isSuccess().
    */
   public final Result<Subscription> parseSnapshot(t_2 snapShot) {
      Intrinsics.checkNotNullParameter(snapShot, "snapShot");
      Subscription subscription;
      try {
         subscription = snapShot.s(Subscription.class);
      } catch (Exception exception) {
         b0.a.a.c(AppContextProvider.Companion.get()).f("we are throwing exception ... " + exception.getMessage() + " ");
         subscription = null;
      }

      return Result.Builder.success(subscription);
   }

   @Override
   public Object update(s_2 documentRef, Subscription data, kotlin.coroutines.Continuation<? super Result<String>> continuation) {
      return DocumentRepository.DefaultImpls.update(this, documentRef, data, continuation);
   }

   // Receives the first document of each query result; does nothing with it.
   public final void onChange(t_2 snapshot) {
   }

   /**
    * Shared-instance holder; its SingletonHolder is given the constructor reference
    * SubscriptionRepository::new.
    */
   public static final class Companion extends SingletonHolder<SubscriptionRepository> {
      private Companion() {
         super(SubscriptionRepository::new);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Converter for DocumentLiveData in observe: yields the parsed Subscription, or null when the
    * snapshot cannot be converted or the Result is not a success.
    */
   final class SnapshotToSubscriptionMapper extends Lambda<Subscription> implements Function1<t_2, Subscription> {
      SnapshotToSubscriptionMapper() {
         super(1);
      }

      @Override
      public final Subscription invoke(t_2 snapshot) {
         // Throws if a null snapshot is passed in.
         Intrinsics.checkNotNullParameter(snapshot, "it");
         Result<Subscription> result = SubscriptionRepository.this.parseSnapshot(snapshot);
         Subscription subscription;
         if (result.isSuccess()) {
            subscription = (Subscription) result.getData();
         } else {
            subscription = null;
         }

         return subscription;
      }
   }
}
