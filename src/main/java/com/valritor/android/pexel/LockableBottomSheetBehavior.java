/*
 * Bottom sheet behavior whose touch and nested-scroll callbacks pass to BottomSheetBehavior only
 * while swipeEnabled is true. When it is false, which is its initial value, each boolean override
 * returns false and each void override returns without calling super. In that state none of these
 * events reach the base behavior.
 */
package com.valritor.android.pexel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * The only gate for every override below; no other state changes their outcome.
     */
    private boolean swipeEnabled;

    /**
     * The two-argument constructor is the form BottomSheetBehavior uses when the behavior is
     * created from layout attributes.
     */
    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, int i) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(view, "target");
        // While locked the call is dropped, so the base behavior's handling of it is skipped
        // entirely.
        if (this.swipeEnabled) {
            super.onStopNestedScroll(coordinatorLayout, v, view, i);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V v, View view, float f, float f2) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(view, "target");
        // Returning false while locked means the base class never sees this call.
        return this.swipeEnabled ? super.onNestedPreFling(coordinatorLayout, v, view, f, f2) : false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V v, View view, int i, int i2, int[] consumed, int i3) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(view, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        // Skipping super while locked also leaves the consumed array untouched, so the caller sees
        // none of the delta consumed.
        if (this.swipeEnabled) {
            super.onNestedPreScroll(coordinatorLayout, v, view, i, i2, consumed, i3);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, View view2, int i, int i2) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(view, "directTargetChild");
        Intrinsics.checkNotNullParameter(view2, "target");
        // Returns false while locked, so the base behavior is never asked about this target.
        return this.swipeEnabled ? super.onStartNestedScroll(coordinatorLayout, v, view, view2, i, i2) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "parent");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The two touch overrides follow the same rule: false while locked, otherwise the base
        // result.
        return this.swipeEnabled ? super.onInterceptTouchEvent(coordinatorLayout, v, motionEvent) : false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "parent");
        Intrinsics.checkNotNullParameter(v, "child");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return this.swipeEnabled ? super.onTouchEvent(coordinatorLayout, v, motionEvent) : false;
    }
}
