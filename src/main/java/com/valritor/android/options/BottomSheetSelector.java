/*
 * Holds the settings for a product picker sheet and opens that sheet as a suspending call.
 * awaitSelection puts a cancellable continuation and this selector on a
 * GeneralBottomSheetViewModel scoped to the activity, then shows a ProductPickerDialog. Any lookup
 * of that view model from the same activity reaches both. The call stays suspended until the
 * continuation is resumed with a Result holding a list of integers.
 */
package com.valritor.android.options;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.common.Result;
import com.valritor.android.uiComponents.GeneralBottomSheetViewModel;
import com.valritor.android.uiComponents.ProductPickerDialog;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class BottomSheetSelector {
  private final AppCompatActivity activity;
  private final boolean allowClear;
  private final boolean allowEmpty;
  private final String allOrSpecificDefaultValue;
  private final String header;
  private final ProductSelection filter;
  private final boolean enabled;
  private final boolean multiSelect;
  private final boolean dismissOnSelect;
  private final boolean showClose;
  private final boolean required;

  /**
   * The only field not declared final.
   */
  private boolean selectedByDefault;
  private final List<PickerItem> products;
  private final boolean selectAll;
  private final boolean showFooter;
  private final boolean showSearch;

  // Opens the bottom sheet and suspends until the view model resumes the continuation with the selection.
  public final Object awaitSelection(Continuation<? super Result<List<Integer>>> continuation) {
    // Wraps the intercepted caller continuation so resumption goes through the caller's
    // dispatcher; initCancellability must run before the continuation is handed out.
    CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
    cancellableContinuation.initCancellability();
    // A provider keyed on the activity yields one instance per activity, so a later lookup from
    // that activity, or a fragment it hosts, gets this same object.
    GeneralBottomSheetViewModel viewModel = new ViewModelProvider(getActivity()).get(GeneralBottomSheetViewModel.class);
    // Both are set before the dialog is shown, so they are in place before it appears; each call
    // replaces whatever an earlier call stored.
    viewModel.setContinuation(cancellableContinuation);
    viewModel.setSelector(this);
    ProductPickerDialog productPickerDialog = new ProductPickerDialog();
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    productPickerDialog.show(fragmentManager, "GeneralBottomSheetSelector");
    // getResult yields COROUTINE_SUSPENDED while nothing has resumed the continuation, which makes
    // the caller suspend; if it was already resumed, the value comes back at once.
    Object result = cancellableContinuation.getResult();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      // Only reports the suspension to the coroutine debug probes; the result is returned either
      // way.
      DebugProbesKt.probeCoroutineSuspended(continuation);
    }
    return result;
  }

  public final AppCompatActivity getActivity() {
    return this.activity;
  }

  public final String getAllOrSpecificDefaultValue() {
    return this.allOrSpecificDefaultValue;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final String getHeader() {
    return this.header;
  }

  public final boolean isSelectAll() {
    return this.selectAll;
  }

  public final boolean isMultiSelect() {
    return this.multiSelect;
  }

  public final boolean isShowClose() {
    return this.showClose;
  }

  public final List<PickerItem> getProducts() {
    return this.products;
  }

  public final ProductSelection getFilter() {
    return this.filter;
  }

  public final boolean isAllowEmpty() {
    return this.allowEmpty;
  }

  public final boolean isShowSearch() {
    return this.showSearch;
  }

  public final boolean isDismissOnSelect() {
    return this.dismissOnSelect;
  }

  public final boolean isAllowClear() {
    return this.allowClear;
  }

  public final boolean isShowFooter() {
    return this.showFooter;
  }

  public final boolean isSelectedByDefault() {
    return this.selectedByDefault;
  }

  public final boolean isRequired() {
    return this.required;
  }

  // unusedFlag is accepted but not stored.
  public BottomSheetSelector(AppCompatActivity activity, List<PickerItem> products, boolean multiSelect, String header, boolean selectAll, boolean unusedFlag, boolean allowClear, boolean showSearch, boolean showFooter, boolean enabled, boolean dismissOnSelect, String allOrSpecificDefaultValue, boolean selectedByDefault, boolean allowEmpty, boolean showClose, ProductSelection filter, boolean required) {
    this.activity = activity;
    this.products = products;
    this.multiSelect = multiSelect;
    this.header = header;
    this.selectAll = selectAll;
    this.allowClear = allowClear;
    this.showSearch = showSearch;
    this.showFooter = showFooter;
    this.enabled = enabled;
    this.dismissOnSelect = dismissOnSelect;
    this.allOrSpecificDefaultValue = allOrSpecificDefaultValue;
    this.selectedByDefault = selectedByDefault;
    this.allowEmpty = allowEmpty;
    this.showClose = showClose;
    this.filter = filter;
    this.required = required;
  }

  // Each set bit of defaultsMask replaces the matching argument with its default value.
  public BottomSheetSelector(AppCompatActivity activity, List<PickerItem> products, boolean multiSelect, String header, boolean selectAll, boolean unusedFlag, boolean allowClear, boolean showSearch, boolean showFooter, boolean enabled, boolean dismissOnSelect, String allOrSpecificDefaultValue, boolean selectedByDefault, boolean allowEmpty, boolean showClose, ProductSelection filter, boolean required, int defaultsMask, DefaultConstructorMarker marker) {
    // Bit 2^i matches the parameter at zero-based position i; activity, products and header (bits
    // 1, 2, 8) have no default. Flags default to false except selectedByDefault, which defaults to
    // true, while allOrSpecificDefaultValue becomes "all" and filter null. Example: mask 0x1800
    // sets "all" and selectedByDefault true, keeping the rest. The marker is never read.
    this(activity, products, (defaultsMask & 4) != 0 ? false : multiSelect, header,
        (defaultsMask & 0x10) != 0 ? false : selectAll, (defaultsMask & 0x20) != 0 ? false : unusedFlag,
        (defaultsMask & 0x40) != 0 ? false : allowClear, (defaultsMask & 0x80) != 0 ? false : showSearch,
        (defaultsMask & 0x100) != 0 ? false : showFooter, (defaultsMask & 0x200) != 0 ? false : enabled,
        (defaultsMask & 0x400) != 0 ? false : dismissOnSelect,
        (defaultsMask & 0x800) != 0 ? "all" : allOrSpecificDefaultValue,
        (defaultsMask & 0x1000) != 0 ? true : selectedByDefault, (defaultsMask & 0x2000) != 0 ? false : allowEmpty,
        (defaultsMask & 0x4000) != 0 ? false : showClose, (0x8000 & defaultsMask) != 0 ? null : filter,
        (defaultsMask & 0x10000) != 0 ? false : required);
  }
}
