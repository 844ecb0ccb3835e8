/*
 * The merchant home screen (MerchantFeedType.HOME) as a MerchantView: its feed is the widget list
 * of the MerchantHomeProvider (MerchantHomeComponents), reloaded when the provider reports that a
 * rebuild would differ. MerchantFeedFactory holds it for the HOME tab.
 */
package com.valritor.android.merchant.merchant_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.valritor.android.R;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantHomeProvider;
import com.valritor.android.merchant.MerchantView;
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

import java.util.List;
import java.util.Map;

public final class MerchantHomeHelper implements MerchantView, MerchantFeed {
    private final MerchantHomeProvider homeProvider;

    public MerchantHomeHelper(MerchantFilterHelperWrapper filterHelperWrapper, MerchantHomeProvider homeProvider) {
        this.homeProvider = homeProvider;
    }

    public MerchantFeedType getMode() {
        return MerchantFeedType.HOME;
    }

    @Override
    public MerchantFeed createFeed(Fragment fragment, Bundle arguments) {
        return this;
    }

    /** The home list is reloaded only when a rebuild from the current config and store would differ. */
    @Override
    public boolean hasMore() {
        return homeProvider.hasChanged();
    }

    @Override
    public LiveData<List<MerchantData>> loadItems(String key, int page, Map<String, Object> params) {
        return homeProvider.getComponents(key, page, params);
    }

    @Override
    public void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void configureMenu(AppCompatActivity activity, Menu menu) {
        MerchantView.MerchantViewDefaults.configureMenu(this, activity, menu);
    }

    @Override
    public Bundle extractArguments(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", getMode());
        return bundle;
    }
}
