/*
 * Contract for a merchant screen: it builds the screen's MerchantFeed from a fragment and
 * arguments, pulls arguments from an Intent, and sets up the toolbar and options menu.
 * MerchantViewDefaults holds static helpers that take the implementing view explicitly.
 * openCatalogFeed configures the action bar and then binds the catalog feed.
 */
package com.valritor.android.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valritor.android.R;
import com.valritor.android.customer.feed.FeedScreen;

import kotlin.jvm.internal.Intrinsics;

public interface MerchantView {

    // Default implementations shared by the merchant screens
    public static final class MerchantViewDefaults {
        public static void openCatalogFeed(MerchantView merchantView, AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "view");
            // Runs before the feed is bound, so the toolbar is already in place.
            setupActionBar(merchantView, activity);
            new FeedScreen().bindFeed(activity, MerchantFeedType.CATALOG);
        }

        private static void setupActionBar(MerchantView merchantView, AppCompatActivity activity) {
            // Must come first, because the getSupportActionBar calls below return the toolbar
            // installed here; the cast fails if R.id.toolbar is not a Toolbar.
            activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
            // Each step re-reads the action bar and skips when it is null, so an activity without
            // one is left untouched.
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            ActionBar supportActionBar2 = activity.getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setTitle(activity.getString(R.string.toolbar_product_options));
            }
            ActionBar supportActionBar3 = activity.getSupportActionBar();
            if (supportActionBar3 != null) {
                // An empty subtitle clears any subtitle already shown.
                supportActionBar3.setSubtitle("");
            }
            ActionBar supportActionBar4 = activity.getSupportActionBar();
            if (supportActionBar4 != null) {
                supportActionBar4.setDisplayHomeAsUpEnabled(false);
            }
        }

        /**
         * The default does nothing beyond rejecting a null activity or menu.
         */
        public static void configureMenu(MerchantView merchantView, AppCompatActivity activity, Menu menu) {
            Intrinsics.checkNotNullParameter(activity, "view");
            Intrinsics.checkNotNullParameter(menu, "menu");
        }
    }

    void configureMenu(AppCompatActivity activity, Menu menu);

    MerchantFeed createFeed(Fragment fragment, Bundle arguments);

    Bundle extractArguments(Intent intent);

    void setupToolbar(AppCompatActivity activity);
}
