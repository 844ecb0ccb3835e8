/*
 * Shows a ChannelSetupFragment in the content_fragment container of a plain fragment layout, under
 * a toolbar that becomes the support action bar. onCreate must call setContentView first, because
 * setupToolbar and the progress bar lookup both use findViewCached, which searches that layout
 * with findViewById. Each view is looked up once per id and then kept in viewCache.
 */
package com.valritor.android.channels;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelActivity extends AppCompatActivity {
    
    /**
     * Created in onCreate and stored before it is added to the container.
     */
    private ChannelSetupFragment channelFragment;
    /**
     * Maps a boxed view id to its View and is created on the first call to findViewCached.
     */
    private HashMap viewCache;
    
    public final void setupToolbar() {
        View[] views = new View[1];
        int toolbarId = ResourceIds.toolbar;
        // The first lookup fills the cache, so the second lookup, made for setSupportActionBar, is
        // answered from the map.
        Toolbar toolbar = (Toolbar) findViewCached(toolbarId);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        views[0] = toolbar;
        ViewUtilities.prepareViews(views);
        setSupportActionBar((Toolbar) findViewCached(toolbarId));
        ActionBar supportActionBar = getSupportActionBar();
        // Each action-bar call fetches getSupportActionBar again and is skipped when that returns
        // null.
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Set up your facebook shop");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(false);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.empty_fragment_activity);
        setupToolbar();
        this.channelFragment = new ChannelSetupFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ChannelSetupFragment fragment = this.channelFragment;
        // This always passes, because the field was assigned just above, and it guards the
        // fragment argument passed to the transaction.
        Intrinsics.checkNotNull(fragment);
        transaction.replace( R.id.content_fragment, fragment);
        transaction.commit();
        ProgressBar progressBar = (ProgressBar) findViewCached(ResourceIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // Always set to 60 when the activity is created.
        progressBar.setProgress(60);
    }
    
    // Looks a view up once and caches it by id.
    public View findViewCached(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resId);
        // A missing view is stored as null, and get also returns null for it, so an absent id is
        // searched again on every call.
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }
}
