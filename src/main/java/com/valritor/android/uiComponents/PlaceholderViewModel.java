/*
 * Empty view model with no state or methods of its own.
 */
package com.valritor.android.uiComponents;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {
}
