/*
 * Stand-in for CarouselView's com.synnapps.carouselview.ViewListener (the library is not served by any
 * registry here): makes the view of one page.
 */
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
