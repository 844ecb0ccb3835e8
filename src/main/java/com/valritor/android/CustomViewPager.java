/*
 * Lets a ViewPager take the height of one chosen page view instead of its default sizing. Callers
 * hand it that page through setCurrentView, and onMeasure measures the page first.
 */
package com.valritor.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {
    private View measuredView;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the pager measure again against the new view.
     */
    public final void setCurrentView(View _measuredView) {
        measuredView = _measuredView;
        this.requestLayout();
    }

    // Sizes the pager to the height of the current page
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View currentView = this.measuredView;
        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The page is measured at the pager's width with a height spec of size 0 and mode 0. Its
        // measured height, with negatives clamped to 0, then sets the pager's height.
        currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
        View view = this.measuredView;
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight <= 0) {
            measuredHeight = 0;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824));
    }
}
