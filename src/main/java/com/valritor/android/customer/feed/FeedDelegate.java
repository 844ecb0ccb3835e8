/*
 * Describes how the feed activity behaves in each mode: a delegate builds its FeedDataSource from
 * a fragment and extras, reads its arguments out of the launching Intent, and reacts to activity
 * callbacks. The default methods forward to static helpers in DefaultFeedDelegate. Of these, only
 * immersFeed does work: it installs the toolbar and then binds a catalog-type merchant feed into
 * the activity's drawer list. Implementers override only what differs.
 */
package com.valritor.android.customer.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valritor.android.R;
import com.valritor.android.merchant.MerchantFeedType;

public interface FeedDelegate {
  FeedDataSource createDataSource(Fragment fragment, Bundle extras);

  Bundle extractArguments(Intent intent);

  /**
   * The default binds MerchantFeedType.CATALOG whatever mode the delegate serves.
   */
  default void immersFeed(AppCompatActivity view) { DefaultFeedDelegate.immersFeed(this, view); }

  default void onActivityResult(AppCompatActivity view, int requestCode, int resultCode, Intent data) { DefaultFeedDelegate.onActivityResult(this, view, requestCode, resultCode, data); }

  default void onStart(AppCompatActivity view) { DefaultFeedDelegate.onStart(this, view); }

  default void onResume(AppCompatActivity view) { }

  default void onCreateOptionsMenu(AppCompatActivity view, Menu menu) { DefaultFeedDelegate.onCreateOptionsMenu(this, view, menu); }

  final class DefaultFeedDelegate {
    public static void immersFeed(FeedDelegate delegate, AppCompatActivity view) {
      // A fresh FeedScreen is made on each call. Both the toolbar setup and the binding look up
      // views by id, so the activity's layout must already be set and must contain toolbar,
      // drawer_layout and drawer_recyclerview.
      FeedScreen feedScreen = new FeedScreen();
      setupToolbar(delegate, view);
      feedScreen.bindFeed(view, MerchantFeedType.CATALOG);
    }

    private static void setupToolbar(FeedDelegate delegate, AppCompatActivity activity) {
      // setSupportActionBar has to run first, because only afterwards does getSupportActionBar
      // return the bar backed by this toolbar. Each later step reads the bar again and skips
      // itself when it is null.
      activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
      ActionBar supportActionBar = activity.getSupportActionBar();
      if (supportActionBar != null) {
        supportActionBar.show();
      }
      ActionBar titleActionBar = activity.getSupportActionBar();
      if (titleActionBar != null) {
        titleActionBar.setTitle(activity.getString(R.string.toolbar_product_options));
      }
      ActionBar subtitleActionBar = activity.getSupportActionBar();
      if (subtitleActionBar != null) {
        // An empty subtitle clears any subtitle set earlier on this bar.
        subtitleActionBar.setSubtitle("");
      }
      ActionBar flagActionBar = activity.getSupportActionBar();
      if (flagActionBar != null) {
        // No up arrow is shown on this bar.
        flagActionBar.setDisplayHomeAsUpEnabled(false);
      }
    }

    public static void onActivityResult(
        FeedDelegate delegate, AppCompatActivity view, int requestCode, int resultCode, Intent data) {
    }

    public static void onStart(FeedDelegate delegate, AppCompatActivity view) {
    }

    public static void onCreateOptionsMenu(FeedDelegate delegate, AppCompatActivity view, Menu menu) {
    }
  }
}
