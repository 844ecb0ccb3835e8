/*
 * Keeps the selector dialog, and the coroutine continuation that a bottom sheet picker resumes
 * with a list of integers, on a view model. Both are set from outside before they are read. Each
 * getter throws Kotlin's uninitialized-property exception while its field is null, so the matching
 * setter must run first.
 */
package com.valritor.android.uiComponents;

import androidx.lifecycle.ViewModel;

import com.valritor.android.common.Result;
import com.valritor.android.options.BottomSheetSelector;

import java.util.List;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralBottomSheetViewModel extends ViewModel {
    /**
     * Public, so it can also be assigned directly; the getter treats null as not yet set.
     */
    public CancellableContinuation<? super Result<List<Integer>>> continuation;
    public BottomSheetSelector pickingDialog;

    public final BottomSheetSelector getPickingDialog() {
        BottomSheetSelector bottomSheetSelector = this.pickingDialog;
        if (bottomSheetSelector != null) {
            return bottomSheetSelector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickingDialog");
        // Never reached, because the call above always throws; it leaves the method with no path
        // that ends without a return or throw.
        throw null;
    }

    public final void setPickingDialog(BottomSheetSelector bottomSheetSelector) {
        this.pickingDialog = bottomSheetSelector;
    }

    public final CancellableContinuation<Result<List<Integer>>> getContinuation() {
        CancellableContinuation<? super Result<List<Integer>>> continuation = this.continuation;
        if (continuation != null) {
            // The cast narrows the ? super wildcard to the exact Result type; generics are erased,
            // so nothing is checked at run time.
            return (CancellableContinuation<Result<List<Integer>>>) (CancellableContinuation) continuation;
        }
        Intrinsics.throwUninitializedPropertyAccessException("continuation");
        throw null;
    }

    public final void setContinuation(CancellableContinuation<? super Result<List<Integer>>> continuation) {
        this.continuation = continuation;
    }

    // for g2
    public final void setSelector(BottomSheetSelector bottomSheetSelector) {
        setPickingDialog(bottomSheetSelector);
    }
}
