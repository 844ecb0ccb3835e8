/*
 * Abstract type with no members that combines fragment-side Hilt interfaces with the
 * generated-component marker.
 */
package com.valritor.android.common;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFragment implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.b.d, GeneratedComponent {
}
