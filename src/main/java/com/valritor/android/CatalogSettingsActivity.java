/*
 * Hosts the settings screen for one catalog, chosen by the catalogIdx intent extra, and runs the
 * pick, crop and upload chain for the catalog's image and banner. onCreate places a
 * CatalogSettingsFragment and creates a CatalogViewModel bound to that catalog.
 * onActivityResult sends a picked image to a cropper and then hands the cropped file to the view
 * model's upload, whose LiveData tells the fragment to refresh. Each stage is told apart only by
 * its request code.
 */
package com.valritor.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.viewmodel.CatalogViewModel;
import com.valritor.android.analytics2.CatalogSettingsViewModelFactory;
import com.valritor.android.common.LiveDataUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.helpers.ExtrasHelper;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.premium.RequestCode;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class CatalogSettingsActivity extends AppCompatActivity {
    /**
     * Resolved on the first getStore call through SettingsStoreProvider.
     */
    private final Lazy storeLazy = LazyKt.lazy(SettingsStoreProvider.INSTANCE);
    /**
     * Null until onCreate finds a valid catalog; while it is null, the upload observers skip the
     * refresh.
     */
    private CatalogSettingsFragment fragment;
    /**
     * Created in onCreate only for a valid catalogIdx; without it a cropped image is never
     * uploaded.
     */
    private CatalogViewModel viewModel;
    private HashMap viewCache;

    public final StoreRepository getStore() {
        return (StoreRepository) storeLazy.getValue();
    }

    /**
     * Makes the same action bar calls as CatalogPickerActivity.setupActionBar, with a fixed
     * "Catalog Settings" string and u(false); each call is skipped when there is no action bar.
     */
    public final void setupToolbar() {
        this.setSupportActionBar((Toolbar) this.findCachedView(ResourceIds.toolbar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Catalog Settings");
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setSubtitle("");
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -1 is handled; any other code goes straight to the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.CATALOG_IMAGE_PICKER.getValue() && data != null) {
                // Only the first path from Matisse.obtainPathResult is used. An empty list returns early, which
                // also skips the super call.
                List<String> imgPaths = Matisse.obtainPathResult(data);
                if (imgPaths.size() == 0) {
                    return;
                }

                String imgPath = imgPaths.get(0);
                // Catalog images pass the ratio pair 1 to 1, and the cropper reports back under
                // CATALOG_IMAGE_CROPPER.
                ExtrasHelper.INSTANCE.cropImage(this, imgPath, null, 1.0F, 1.0F, RequestCode.CATALOG_IMAGE_CROPPER.getValue());
            } else if (requestCode == RequestCode.CATALOG_BANNER_IMAGE_PICKER.getValue() && data != null) {
                List<String> imgPaths = Matisse.obtainPathResult(data);
                if (imgPaths.size() == 0) {
                    return;
                }

                String imgPath = imgPaths.get(0);
                // Banners pass the pair 3 to 1 instead and report back under
                // CATALOG_BANNER_IMAGE_CROPPER.
                Pair<Float, Float> ratio = new Pair<>(3.0F, 1.0F);
                ExtrasHelper.INSTANCE.cropImage(this, imgPath, null, ratio.getFirst(), ratio.getSecond(), RequestCode.CATALOG_BANNER_IMAGE_CROPPER.getValue());
            } else if (data != null) {
                Uri uri = UCrop.getOutput(data);
                if (uri == null) {
                    return;
                }

                String path = uri.getPath();
                if (path == null) {
                    return;
                }

                LiveData upload = null;
                if (requestCode == RequestCode.CATALOG_IMAGE_CROPPER.getValue()) {
                    CatalogViewModel settingsViewModel = this.viewModel;
                    if (settingsViewModel != null) {
                        // The upload result arrives as LiveData, and each value it emits refreshes
                        // the fragment whatever the Boolean says.
                        upload = settingsViewModel.updateCatalogImage(this, path);
                    }

                    if (upload != null) {
                        LiveDataUtils.observe(upload, this, new Observer<Boolean>() {
                            @Override
                            public final void onChanged(Boolean it) {
                                CatalogSettingsFragment currentFragment = CatalogSettingsActivity.this.fragment;
                                if (currentFragment != null) {
                                    currentFragment.refresh();
                                }
                            }
                        });
                    }
                } else if (requestCode == RequestCode.CATALOG_BANNER_IMAGE_CROPPER.getValue()) {
                    CatalogViewModel settingsViewModel = this.viewModel;
                    if (settingsViewModel != null) {
                        // Same flow for the banner, through uploadBannerImage.
                        upload = settingsViewModel.updateCatalogBannerImage(this, path);
                    }

                    if (upload != null) {
                        LiveDataUtils.observe(upload, this, new Observer<Boolean>() {
                            @Override
                            public final void onChanged(Boolean it) {
                                CatalogSettingsFragment currentFragment = CatalogSettingsActivity.this.fragment;
                                if (currentFragment != null) {
                                    currentFragment.refresh();
                                }
                            }
                        });
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.empty_fragment_activity);
        // -1 marks a missing extra. The catalog is used only when the index lies in 0 to size - 1;
        // for a store with 4 catalogs, an index of 4 or -1 leaves the screen with no fragment,
        // toolbar setup or view model.
        int catalogIdx = this.getIntent().getIntExtra("catalogIdx", -1);
        Store store = (Store) this.getStore().getCurrentStore();
        if (store != null && catalogIdx != -1 && catalogIdx < store.getCatalogs().size()) {
            Catalog catalog = (Catalog) store.getCatalogs().get(catalogIdx);
            CatalogSettingsFragment newFragment = new CatalogSettingsFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the same index as an argument, not the Catalog object.
            bundle.putInt("catalogIdx", catalogIdx);
            newFragment.setArguments(bundle);
            this.fragment = newFragment;
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            CatalogSettingsFragment settingsFragment = this.fragment;
            transaction.replace(R.id.content_fragment, settingsFragment);
            transaction.commit();
            this.setupToolbar();
            // The factory receives 0 and the Catalog picked above; until this line runs, viewModel
            // is still null.
            this.viewModel = ViewModelProviders.of(this, new CatalogSettingsViewModelFactory(0, catalog)).get(CatalogViewModel.class);
        }

    }

    /**
     * Same per-id view cache as in CatalogPickerActivity: a null lookup is stored and retried on
     * every call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }


}
