/*
 * An empty ViewModel subclass with no state or behaviour of its own.
 */
package com.valritor.android.customer.feed;

import androidx.lifecycle.ViewModel;

public final class FeedViewModel extends ViewModel {
}
