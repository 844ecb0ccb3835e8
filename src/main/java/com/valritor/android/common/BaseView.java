/*
 * Abstract type with no members that joins view-side Hilt interfaces with the generated-component
 * marker.
 */
package com.valritor.android.common;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseView implements dagger.hilt.android.components.ViewComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
