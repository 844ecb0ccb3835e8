/*
 * Empty ViewModel with no state of its own, passed to the feed data source factory.
 */
package com.valritor.android.merchant;

import androidx.lifecycle.ViewModel;

public final class MerchantViewModel extends ViewModel {

}
