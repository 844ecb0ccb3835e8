/*
 * Handles taps on an enquiry row's overflow icon by asking the enquiry view model to show options
 * anchored to that icon, with a callback. When the callback runs, it updates the enquiry's
 * visibility. It then sets the filter LiveData to the currently selected filter again, so
 * observers are notified with the same filter.
 */
package com.valritor.android.merchant.enquiry2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.merchant.filters.CatalogState;
import com.valritor.android.models.Enquiry;
import com.valritor.android.viewmodel.EnquiryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DotsClickListener implements View.OnClickListener {
  final EnquiryViewModel viewModel;
  final AppCompatActivity activity;
  final ImageView threeDots;
  final Enquiry enquiry;
  final CatalogState filterHelper;

  @Override
  public final void onClick(View it) {
    EnquiryViewModel viewModel = this.viewModel;
    AppCompatActivity activity = this.activity;
    ImageView threeDots = this.threeDots;
    viewModel.showEnquiryOptions(activity, threeDots, this.enquiry, new EnquiryActionCallback());
  }

  final class EnquiryActionCallback extends Lambda implements Function0 {
    public final void runAction() {
      DotsClickListener.this.viewModel.updateVisibility(DotsClickListener.this.activity, DotsClickListener.this.enquiry);
      // The filter state is optional, and when it or its LiveData is null only the visibility
      // update happens.
      CatalogState state = DotsClickListener.this.filterHelper;
      if (state != null) {
        MutableLiveData<String> filterData = state.getFilterLiveData();
        if (filterData != null) {
          CatalogState current = DotsClickListener.this.filterHelper;
          // setValue must run on the main thread. It notifies active observers even when the value
          // is unchanged, which is what makes re-posting the same filter take effect.
          filterData.setValue(current != null ? current.getSelectedFilter() : null);
        } 
      } 
    }

    @Override
    public Object invoke() {
      runAction();
      return Unit.INSTANCE;
    }
    
    EnquiryActionCallback() {
      super(0);
    }
  }

  DotsClickListener(EnquiryViewModel $viewModel, AppCompatActivity $activity, ImageView $threeDots, Enquiry $enquiry, CatalogState $filterHelper) {
    this.viewModel = $viewModel;
    this.activity = $activity;
    this.threeDots = $threeDots;
    this.enquiry = $enquiry;
    this.filterHelper = $filterHelper;
  }
}
