/*
 * Row click handler that opens the feed screen in catalog mode for one catalog. On click it asks
 * the launcher to start FeedActivity and passes an inner function. That function fills the launch
 * intent with a mode extra and a map holding the session uid as store id plus the catalog id.
 */
package com.valritor.android.merchant.catalog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.customer.feed.FeedMode;
import com.valritor.android.models.Catalog;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CatalogClickListener implements View.OnClickListener {
  final AppCompatActivity activity;
  final Catalog catalog;

  @Override
  public final void onClick(View view) {
    ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, this.activity, FeedActivity.class, false, 0, null, new FeedIntentInitializer(), 24, null);
  }

  final class FeedIntentInitializer extends Lambda implements Function1 {
    public final void populateIntent(Intent intent) {
      // The store id key takes the current session's uid, not a value read from the catalog.
      HashMap map = MapsKt.hashMapOf(TuplesKt.to(ActivityLauncher.IdExtraKey.STORE_ID, FirebaseSession.INSTANCE.getUid()), TuplesKt.to(ActivityLauncher.IdExtraKey.CATALOG_ID, CatalogClickListener.this.catalog.getId()));
      intent.putExtra("mode", FeedMode.CATALOG);
      intent.putExtra(ActivityLauncher.DataExtraKey.DATA.toString(), map);
    }

    @Override
    public Object invoke(Object o) {
      // Function1's generic entry point casts its argument to Intent and returns Unit, as Kotlin
      // callers expect.
      populateIntent((Intent) o);
      return Unit.INSTANCE;
    }
    
    FeedIntentInitializer() {
      super(1);
    }
  }

  CatalogClickListener(AppCompatActivity $activity, Catalog $catalog) {
    activity = $activity;
    catalog = $catalog;
  }
}
