/*
 * Sets up the notification dashboard screen: it tags the arguments with its mode, restyles the
 * toolbar after the shared defaults, and creates the feed. createFeed takes
 * NotificationDashboardViewModel from the fragment's ViewModelProvider and hands it, with the
 * fragment and its activity, to NotificationComponent.
 */
package com.valritor.android.notification_dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.NavigationDrawerLayout;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NotificationDashboardConfig implements MerchantView {
    public MerchantFeedType getMode() {
        return MerchantFeedType.NOTIFICATION_DASHBOARD;
    }

    @Override
    public void configureMenu(AppCompatActivity view, Menu menu) {
        MerchantView.MerchantViewDefaults.configureMenu(this, view, menu);
    }

    @Override
    public Bundle extractArguments(Intent intent) {
        Bundle bundle = new Bundle();
        // The intent is not read; the bundle always holds only this mode, under the key "mode".
        bundle.putSerializable("mode", getMode());
        return bundle;
    }

    @Override
    public void setupToolbar(AppCompatActivity view) {
        // The shared defaults run first so that the title and background set below are the last
        // ones applied.
        MerchantView.MerchantViewDefaults.openCatalogFeed(this, view);
        ActionBar supportActionBar = view.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Messages from Kartly Team");
        }
        ActionBar supportActionBar2 = view.getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(view, R.color.toolbar_color)));
        }
        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        NavigationDrawerLayout navigationDrawerLayout = (NavigationDrawerLayout) view.findViewById(R.id.drawer_layout);
        // Only layouts that have a drawer get the drawer locked, the navigation icon removed, and
        // the bottom app bar and action button hidden. The toolbar cast assumes such layouts also
        // contain R.id.toolbar.
        if (navigationDrawerLayout != null) {
            navigationDrawerLayout.setDrawerLockMode(1);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon((Drawable) null);
            UiExtensions.hideViews((BottomAppBar) view.findViewById(R.id.bottom_app_bar), floatingActionButton);
        }
    }

    @Override
    public MerchantFeed createFeed(Fragment context, Bundle bundle) {
        // The view model is scoped to the fragment, so repeated createFeed calls for one fragment
        // share one view model.
        ViewModel viewModelRef = ViewModelProviders.of(context).get(NotificationDashboardViewModel.class);
        return new NotificationComponent(context, (NotificationDashboardViewModel) viewModelRef, context.getActivity());
    }
}
