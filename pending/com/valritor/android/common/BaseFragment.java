/*
 * Abstract type with no members that combines fragment-side Hilt interfaces with the
 * generated-component marker.
 */
package com.valritor.android.common;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFragment implements t.a.b.c.b, dagger.hilt.android.internal.managers.a.a_2,
        dagger.hilt.android.internal.managers.b.d, GeneratedComponent {
}
