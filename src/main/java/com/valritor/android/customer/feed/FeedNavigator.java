/*
 * Starts FeedActivity in catalog mode for a given catalog, packing the current store id and the
 * catalog id into the launch Intent. A companion passes its constructor reference to
 * SingletonHolder.
 */
package com.valritor.android.customer.feed;

import com.valritor.android.common.firebase.Authenticator;
import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirebaseSession;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FeedNavigator {
  static {
    new FeedNavigatorCompanion();
  }

  public final void openFeed(AppCompatActivity context, int catalogId) {
    // The lambda fills the Intent before launch. FeedMode.CATALOG goes under "mode", and the id
    // map goes under the string form of the DATA key. Both are put as Serializable extras, since
    // enums and HashMap are Serializable.
    ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, context, FeedActivity.class, false, 0, null, intent -> {
      // The store id is read from Authenticator when the lambda runs, not when the navigator is
      // created.
      HashMap dataMap =
          MapsKt.hashMapOf(TuplesKt.to(ActivityLauncher.IdExtraKey.STORE_ID, Authenticator.getStoreId()),
              TuplesKt.to(ActivityLauncher.IdExtraKey.CATALOG_ID, catalogId));
      ((android.content.Intent) intent).putExtra("mode", FeedMode.CATALOG);
      ((android.content.Intent) intent).putExtra(ActivityLauncher.DataExtraKey.DATA.toString(), dataMap);
      // Returning Unit satisfies the Kotlin function type that the callback implements.
      return Unit.INSTANCE;
    }, 24, null);
  }

  public static final class FeedNavigatorCompanion extends SingletonHolder<FeedNavigator> {
    private FeedNavigatorCompanion() {
      super(FeedNavigatorConstructorRef.INSTANCE);
    }

    static final class FeedNavigatorConstructorRef extends FunctionReferenceImpl implements Function0 {
      public static final FeedNavigatorConstructorRef INSTANCE = new FeedNavigatorConstructorRef();

      @Override
      public final FeedNavigator invoke() {
        return new FeedNavigator();
      }

      FeedNavigatorConstructorRef() {
        super(0, FeedNavigator.class, "<init>", "<init>()V", 0);
      }
    }
  }
}
