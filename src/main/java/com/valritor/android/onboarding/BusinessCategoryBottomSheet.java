/*
 * Non-cancelable bottom sheet listing business categories to pick from. onViewCreated resolves the
 * hosting AppCompatActivity, then populateCategories fills a RecyclerView from the remote config
 * list, falling back to the AppStorage list. A pick is handled by BusinessCategoryAdapter, which
 * receives the callback given to setCallback. The close button dismisses the sheet, and show
 * swallows IllegalStateException instead of letting it propagate.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics2.ActivityUtils;
import com.valritor.android.common.AppStorage;
import com.valritor.android.common.firebase.ConfigStore;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.common.Analytics;
import com.valritor.android.databinding.BottomSheetBusinessCategoryBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import timber.log.Timber;

public final class BusinessCategoryBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set only when the view's context resolves to an AppCompatActivity, and then used as context
     * for config lookup, adapter and layout manager.
     */
    private AppCompatActivity activity;
    private BottomSheetBusinessCategoryBinding binding;
    /**
     * Read once, when populateCategories builds the adapter. Set it before the view is created,
     * because a later change does not reach an existing adapter.
     */
    public BusinessCategoryCallback callback;
    private HashMap _$_findViewCache;
    /**
     * ConfigStore instance, fetched on first use through FirebaseManagerProvider.
     */
    private final Lazy firebaseLazy = LazyKt.lazy(FirebaseManagerProvider.INSTANCE);

    private final BottomSheetBusinessCategoryBinding requireBinding() {
        BottomSheetBusinessCategoryBinding categoryBinding = this.binding;
        return categoryBinding;
    }

    private final void populateCategories() {
        BottomSheetBusinessCategoryBinding requireBinding = requireBinding();
        TextView textView = requireBinding.title;
        textView.setText(getString(R.string.business_category));
        RecyclerView recyclerView = requireBinding.recyclerView;
        ConfigStore firebaseManager = getFirebaseManager();
        // The remote config list is preferred, and only a null list falls back to AppStorage. An
        // empty non-null list is kept, which gives an empty sheet.
        List<BusinessCategoryAdapter.CategoryDetail> categories = firebaseManager.getBusinessCategory(this.activity).getCategories();
        if (categories == null) {
            AppStorage appStorage = AppStorage.INSTANCE;
            categories = appStorage.getBusinessCategory(this.activity).getCategories();
        }
        // The adapter gets the sheet itself as well as the callback and the list, so it can act on
        // the dialog after a pick.
        recyclerView.setAdapter(new BusinessCategoryAdapter(this.activity, this.callback, this, categories));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        requireBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogUtils.dismiss(BusinessCategoryBottomSheet.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the app's DialogStyle theme.
        setStyle(0, (int) R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = BottomSheetBusinessCategoryBinding.inflate(layoutInflater, viewGroup, false);
        ConstraintLayout root = requireBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewUtils.setUpBottomSheet(this, view);
        // Back presses and outside touches no longer dismiss the sheet, so the close button is its
        // visible exit.
        setCancelable(false);
        AppCompatActivity appCompatActivity = ActivityUtils.getActivity(view.getContext());
        // If the context is not inside an AppCompatActivity, nothing is populated and the sheet
        // shows only its inflated layout.
        if (appCompatActivity != null) {
            this.activity = appCompatActivity;
            populateCategories();
        }
    }

    @Override
    public void show(FragmentManager manager, String str) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, str);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Timber.tag(Analytics.AppContext.getContext()).e(e);
        }
    }

    public final void setCallback(BusinessCategoryCallback businessCategoryCallback) {
        this.callback = businessCategoryCallback;
    }

    private final ConfigStore getFirebaseManager() {
        return (ConfigStore) this.firebaseLazy.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
