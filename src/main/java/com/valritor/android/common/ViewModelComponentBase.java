/*
 * Base of the view-model component: it hands the Hilt view-model factory its providers.
 */
package com.valritor.android.common;

import dagger.hilt.android.components.ViewModelComponent;

public abstract class ViewModelComponentBase extends BaseView implements ViewModelComponent {
}
