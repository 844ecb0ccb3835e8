/*
 * Abstract type with no members that joins the app, dialog and merchant fragment injector
 * interfaces with the generated-component marker, so one type can be assigned to each.
 */
package com.valritor.android.common;

import com.valritor.android.AppDialogFragmentInjector;
import com.valritor.android.AppFragmentInjector;
import com.valritor.android.merchant.MerchantFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseDialog implements AppFragmentInjector, AppDialogFragmentInjector, MerchantFragmentInjector,
        dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
