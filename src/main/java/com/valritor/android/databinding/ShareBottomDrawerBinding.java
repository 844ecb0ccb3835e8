/*
 * The binding of new_share_bottom_drawer, as a data-binding build would generate it: the layout's
 * share actions are wired to the bound ShareViewModel (viewmodel.CatalogShareViewModel).
 */
package com.valritor.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;
import com.valritor.android.viewmodel.CatalogShareViewModel;

public class ShareBottomDrawerBinding extends ViewDataBinding {
  @NonNull
  public final View shareImagesButton;
  @NonNull
  public final View shareLinkButton;
  @NonNull
  public final View shareVideoButton;
  @NonNull
  public final View exportPdfButton;
  @NonNull
  public final TextView catalogUrlText;
  @Nullable
  protected CatalogShareViewModel mViewModel;
  // Set when the view model changes, cleared once its values are drawn.
  private boolean mDirty;

  public ShareBottomDrawerBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The final 0 declares no observed fields, which is why onFieldChange never reports a change.
    super(bindingComponent, root, 0);
    // Views are found once here, so executeBindings works only on these fields.
    this.shareImagesButton = root.findViewById(R.id.shareImagesButton);
    this.shareLinkButton = root.findViewById(R.id.shareLinkButton);
    this.shareVideoButton = root.findViewById(R.id.shareVideoButton);
    this.exportPdfButton = root.findViewById(R.id.exportPdfButton);
    this.catalogUrlText = root.findViewById(R.id.catalogUrlText);
    // Tags the root view with this binding, so data binding lookups on that view return this
    // instance.
    setRootTag(root);
  }

  public void setViewModel(@Nullable CatalogShareViewModel viewModel) {
    this.mViewModel = viewModel;
    // Marks pending work before asking for a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    mDirty = true;
    requestRebind();
  }

  @Nullable
  public CatalogShareViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variableId is not checked: any CatalogShareViewModel becomes the view model, and null
    // clears it. A value of any other type is refused with false.
    if (variable == null || variable instanceof CatalogShareViewModel) {
      setViewModel((CatalogShareViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Cleared before drawing, so a view model set while drawing marks the binding dirty again.
    mDirty = false;
    final CatalogShareViewModel viewModel = mViewModel;
    if (viewModel == null) {
      // Without a view model, earlier text and click listeners stay as they were.
      return;
    }
    catalogUrlText.setText(viewModel.getShortUrl());
    // The method references capture this view model, so the buttons keep calling it until a later
    // bind replaces the listeners.
    shareImagesButton.setOnClickListener(viewModel::shareImagesDefault);
    shareLinkButton.setOnClickListener(viewModel::shareLinkDefault);
    shareVideoButton.setOnClickListener(viewModel::openVideoDefault);
    exportPdfButton.setOnClickListener(viewModel::exportCatalogPdf);
  }
}
